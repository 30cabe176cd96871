package com.minobex.twodegrees.app.chat;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.minobex.twodegrees.R;
import com.minobex.twodegrees.utils.LogUtil;

import java.lang.ref.WeakReference;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;

/**
 * Service holding a single XMPP connection; each start command replaces the thread that connects
 * it.
 */
public class XmppConnectionService extends Service implements
		IXmppConnectionService {

	private XmppConnectionServiceBinder binder;

	/**
	 *  This would set the XMPPConnection
	 */
	private XMPPConnection m_connection;

	public static final String SERVER_HOST = "serverHost";

	public static final String LOGIN = "login";

	public static final String PASSWORD = "password";

	public static final String RESOURCE = "resource";

	private BackgroundServiceStarter backgroundServiceStarter;

	/**
     * This would create the @XmppConnectionServiceBinder
     */
	@Override
	public void onCreate() {
		super.onCreate();
		binder = new XmppConnectionServiceBinder(this);
	}

	/**
	 * This would start the BackgroundServiceStarter
     */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		startBackgroundServiceStarter(intent);
		// START_NOT_STICKY: if the process is killed, the service is not recreated until started
		// again, so the connection is not restored by itself.
		return Service.START_NOT_STICKY;
	}

	/**
	 * This handles the start of the BackgroundServiceStarter - Thread
	 * (XmppConnectionService.this)
	 * 
	 * @param intent
	 *            , "String.xmpp_connection_server" - background service name
	 */
	@Override
	public void startBackgroundServiceStarter(Intent intent) {
		// Keeps one connecting thread at a time. interrupt only sets a flag that run() never
		// checks, so an attempt already under way is not cut short by it.
		if (backgroundServiceStarter != null) {
			try {
				backgroundServiceStarter.interrupt();
				backgroundServiceStarter = null;
			} catch (Exception e) {
				LogUtil.error(e);
			}
		}
		backgroundServiceStarter = new BackgroundServiceStarter(this, intent);
		backgroundServiceStarter.start();
	}

	/**
	 * This class extends @Thread for establishing connection by reading stored
	 * data
	 */
	private static class BackgroundServiceStarter extends Thread {
		/**
		 * Weak, so the thread does not keep a destroyed service alive; if the service is gone, no
		 * connection is made.
		 */
		private WeakReference<XmppConnectionService> weakReference;
		private Intent intent;

		/**
		 * this stores the reference of service and intent for holding latest data
		 * 
		 * @param service
		 * @param intent
		 */
		BackgroundServiceStarter(XmppConnectionService service, Intent intent) {
			super(service.getString(R.string.xmpp_connection_server));
			this.weakReference = new WeakReference<XmppConnectionService>(service);
			this.intent = intent;
		}

		/**
		 * This establishes Connection with current persisted data if available
		 */
		@Override
		public void run() {
			try {
				// A null intent, or one without extras, makes no connection.
				if (intent != null && intent.getExtras() != null) {
					String host = intent.getStringExtra(SERVER_HOST);
					String login = intent.getStringExtra(LOGIN);
					String password = intent.getStringExtra(PASSWORD);
					String resource = intent.getStringExtra(RESOURCE);
					if (weakReference.get() != null) {
						// tls is passed as null; connection() does not read it.
						weakReference.get().connection(host, login, password,
								resource, null);
					}
				}
			} catch (Exception e) {
				// Failures are only printed, and there is no retry.
				e.printStackTrace();
			}
		}
	}

	/**
	 * This would destroy the XmppConnectionService
     */
	@Override
	public void onDestroy() {
		disconnect();
	}

	/**
	 * This would return the binder for XmppConnectionService
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * This setup connection with the @XMPPConnection
	 */
	@Override
	public void connection(String host, String login, String password,
			String resource, String tls) throws XMPPException {
		// m_connection is assigned before connect and login, so getConnection can return a
		// connection that is not yet logged in or that failed.
		ConnectionConfiguration config = new ConnectionConfiguration(host);
		m_connection = new XMPPConnection(config);
		m_connection.connect();
		m_connection.login(login, password, resource);
	}

	/**
	 * disconnect the xmpp chat connection
	 */
	public void disconnect() {
		if (m_connection != null && m_connection.isConnected()) {
			m_connection.disconnect();
		}
	}

	/**
	 * Send message to server
	 */
	@Override
	public void sendMessage(String message, String recipient) {
		String desName = recipient;
		// When not connected, the message is dropped without notice.
		if (m_connection != null && m_connection.isConnected()) {
			ChatManager chatMan = m_connection.getChatManager();
			// Each send creates a new Chat with an empty listener, so replies are not handled
			// here.
			Chat chat = chatMan.createChat(desName, new MessageListener() {
				@Override
				public void processMessage(Chat chat, Message message) {
				}
			});
			try {
				chat.sendMessage(message);
			} catch (XMPPException e) {
				e.printStackTrace();
				Log.i("ChatError", e.getMessage());
			}
		}
	}

	/**
	 *
	 * @return XMPPConnection instance
	 */
	@Override
	public XMPPConnection getConnection() {
		return m_connection;
	}

	/**
	 *
	 * @return Roster list
	 */
	@Override
	public Roster getRoster() {
	     // Returns null when not connected, so callers must check.
	     if( m_connection != null && m_connection.isConnected())
		{return m_connection.getRoster();
		}
		else{
			return null;
		}
	}

}
