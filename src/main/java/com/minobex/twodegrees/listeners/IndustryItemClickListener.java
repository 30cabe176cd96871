package com.minobex.twodegrees.listeners;

import com.minobex.twodegrees.model.Industry;

/**
 * Told which industry row was tapped, with its adapter position.
 */
public interface IndustryItemClickListener {

    void onItemClick(Industry industry, int position);
}
