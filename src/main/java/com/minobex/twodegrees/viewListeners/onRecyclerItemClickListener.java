package com.minobex.twodegrees.viewListeners;

import com.minobex.twodegrees.utils.OnItemClickListener;

/**
 * The same click callback as utils.OnItemClickListener, onItemClick(View, int), under the name the
 * chat screen implements. Being that type, an implementer can be handed to any adapter that takes
 * either name.
 */
public interface onRecyclerItemClickListener extends OnItemClickListener {
}
