package com.minobex.twodegrees.app.chat;

import android.content.Intent;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

/**
 * Control XMPPConnection from Service
 */
public interface IXmppConnectionService {

	/**
	 * Connect to specific server with given Login/Password and Resource.
	 * 
	 * @param host
	 * @param login
	 * @param password
	 * @param resource
	 * @param tls
	 * @throws XMPPException
	 */
	void connection(String host, String login, String password,
                    String resource, String tls) throws XMPPException;

	/**
	 * 
	 * @return XMPPConnection object
	 */
	XMPPConnection getConnection();

	/**
	 * Sends a message to a given recipient
	 * 
	 * @param message
	 * @param recipient
	 */
	void sendMessage(String message, String recipient);

	/**
	 * Roster is the list of contact in the user Buddy list
	 * 
	 * @return Roster
	 */
	Roster getRoster();

	/**
	 * This would set the intent for starting the backgrounding services (used in
	 * XmppConnectionService.java)
     *
	 */
	void startBackgroundServiceStarter(Intent extras);
}
