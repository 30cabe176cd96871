/*
 * Hosts a ChatFragment whose hidden_chats argument is set to true, so this screen opens on the
 * hidden chats list and uses the fragment's loading and toggling as they are.
 */
package com.minobex.twodegrees.app.twodegreefriends;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.minobex.twodegrees.BaseActivity;
import com.minobex.twodegrees.R;

public class ChatListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list);

        ChatFragment mProfileImagesFragment = new ChatFragment();
        Bundle fragmentArgument = new Bundle();
        fragmentArgument.putBoolean("hidden_chats", true);
        mProfileImagesFragment.setArguments(fragmentArgument);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, mProfileImagesFragment);
        transaction.commit();
    }

    /**
     * Back action bound from the layout; it closes this screen.
     */
    public void onClickChatListBack(View view) {

        finish();
    }
}
