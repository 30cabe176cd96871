// Stand-in for the card-stack-view library (not served by any registry): the way a card left
// the stack.
package com.yuyakaido.android.cardstackview;

public enum SwipeDirection {
    Left,
    Right,
    Top,
    Bottom
}
