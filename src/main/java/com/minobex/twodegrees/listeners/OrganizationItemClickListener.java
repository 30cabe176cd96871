package com.minobex.twodegrees.listeners;

import com.minobex.twodegrees.model.Organisation;

/**
 * Told which organisation row was tapped, with its adapter position.
 */
public interface OrganizationItemClickListener {

    void onItemClick(Organisation organisation, int position);
}
