/*
 * Part of the replacement backend (a stand-in for the app's web service, test scope): its client of
 * the chat server, Debian's prosody on this machine (config in stubs/prosody). It creates chat
 * accounts by in-band registration, makes two users each other's roster buddies, and reads a user's
 * messages from the server's archive (MAM), all through Smack 3.2.1 as that user (password = chat id).
 * Its own sessions never send presence, so the users' buddies see no presence change from them.
 */
package backend;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.OrFilter;
import org.jivesoftware.smack.filter.PacketExtensionFilter;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.SocketFactory;

public final class ChatServer {

    private static final String HOST = "127.0.0.1";
    private static final int PORT = 5222;
    private static final String RESOURCE = "backend";
    private static final String MAM = "urn:xmpp:mam:2";
    private static final String RSM = "http://jabber.org/protocol/rsm";

    static {
        ProviderManager.getInstance().addExtensionProvider("result", MAM, new ResultProvider());
        ProviderManager.getInstance().addIQProvider("fin", MAM, new FinProvider());
    }

    private final String domain;

    private ChatServer(String domain) {
        this.domain = domain;
    }

    /** The chat server on this machine (c2s port 5222) serving the XMPP domain {@code domain}. */
    public static ChatServer connect(String domain) {
        return new ChatServer(domain);
    }

    /** Creates the chat account {@code chatId} with password = chat id. */
    public void register(String chatId) throws Exception {
        Session connection = open();
        try {
            new AccountManager(connection).createAccount(chatId, chatId);
        } finally {
            close(connection);
        }
    }

    /** Makes {@code a} and {@code b} buddies: each subscribed to the other's presence. */
    public void befriend(String a, String b) throws Exception {
        Session ca = login(a);
        try {
            Session cb = login(b);
            try {
                // Each step is done by the server before the next starts, so that every approval
                // answers a pending request rather than being kept as a pre-approval.
                presence(ca, Presence.Type.subscribe, b);
                presence(cb, Presence.Type.subscribed, a);
                presence(cb, Presence.Type.subscribe, a);
                presence(ca, Presence.Type.subscribed, b);
            } finally {
                close(cb);
            }
        } finally {
            close(ca);
        }
    }

    /** The messages to and from {@code chatId} kept in its archive on the chat server, oldest first. */
    public List<Message> archive(String chatId) throws Exception {
        List<Message> messages = new ArrayList<>();
        Session connection = login(chatId);
        try {
            String after = null;
            boolean complete = false;
            while (!complete) {
                MamQuery query = new MamQuery(after);
                PacketCollector collector = connection.createPacketCollector(new OrFilter(
                        new PacketIDFilter(query.getPacketID()), new PacketExtensionFilter("result", MAM)));
                try {
                    connection.sendPacket(query);
                    Packet packet;
                    while (!((packet = collector.nextResult(SmackConfiguration.getPacketReplyTimeout())) instanceof IQ)) {
                        if (packet == null) {
                            throw new XMPPException("No answer to the archive query of " + chatId);
                        }
                        Result result = (Result) packet.getExtension("result", MAM);
                        if (query.queryId.equals(result.queryId)) {
                            after = result.id;
                            if (result.message.body != null) {
                                messages.add(result.message);
                            }
                        }
                    }
                    if (((IQ) packet).getType() == IQ.Type.ERROR) {
                        throw new XMPPException(((IQ) packet).getError());
                    }
                    complete = ((Fin) packet).complete;
                } finally {
                    collector.cancel();
                }
            }
        } finally {
            close(connection);
        }
        return messages;
    }

    public static final class Message {
        public final String from, to, body;
        /** ms */
        public final long timeStamp;

        public Message(String from, String to, String body, long timeStamp) {
            this.from = from;
            this.to = to;
            this.body = body;
            this.timeStamp = timeStamp;
        }
    }

    private Session open() throws XMPPException {
        ConnectionConfiguration config = new ConnectionConfiguration(HOST, PORT, domain);
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        config.setReconnectionAllowed(false);
        config.setRosterLoadedAtLogin(false);
        config.setSendPresence(false);
        Session connection = new Session(config);
        connection.connect();
        return connection;
    }

    private Session login(String chatId) throws XMPPException {
        Session connection = open();
        try {
            connection.login(chatId, chatId, RESOURCE);
        } catch (XMPPException e) {
            close(connection);
            throw e;
        }
        return connection;
    }

    /**
     * Ends the session by closing its socket; the connection's reader thread then shuts it down. No
     * unavailable presence goes out, which buddies would see. Smack 3.2.1's disconnect() can wait
     * forever: its writer thread may miss the wake-up that has it end the stream, and disconnect then
     * waits to close a reader whose read the server never answers.
     */
    private static void close(Session connection) {
        connection.nudges.cancel();
        try {
            connection.socket.socket.close();
        } catch (IOException ignored) {
            // closed already
        }
    }

    /**
     * A connection to the chat server, with its socket. Smack 3.2.1's writer thread can miss the
     * wake-up for a packet (it checks its queue outside the lock it then waits on) and would hold the
     * packet until the next one is sent, so while the session is open an empty packet follows every
     * 100 ms. The tests' own chat clients are sessions too.
     */
    public static final class Session extends XMPPConnection {
        private static final Packet NOTHING = new Packet() {
            @Override
            public String toXML() {
                return "";
            }
        };
        final KeptSocket socket = new KeptSocket();
        final Timer nudges = new Timer("chat-session-nudges", true);

        public Session(ConnectionConfiguration config) {
            super(config);
            config.setSocketFactory(socket);
        }

        @Override
        public void disconnect(Presence unavailablePresence) {
            try {
                super.disconnect(unavailablePresence);
            } finally {
                nudges.cancel();
            }
        }

        @Override
        public void connect() throws XMPPException {
            super.connect();
            nudges.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (isConnected()) {
                        sendPacket(NOTHING);
                    }
                }
            }, 100, 100);
        }
    }

    /** Makes the connection's socket and keeps it. */
    private static final class KeptSocket extends SocketFactory {
        Socket socket;

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return socket = new Socket(host, port);
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            return socket = new Socket(host, port, localHost, localPort);
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return socket = new Socket(host, port);
        }

        @Override
        public Socket createSocket(InetAddress host, int port, InetAddress localHost, int localPort) throws IOException {
            return socket = new Socket(host, port, localHost, localPort);
        }
    }

    /** Sends a subscription presence to {@code chatId} and waits until the server has handled it. */
    private void presence(XMPPConnection connection, Presence.Type type, String chatId) throws XMPPException {
        Presence presence = new Presence(type);
        presence.setTo(chatId + "@" + domain);
        connection.sendPacket(presence);
        // The server handles a session's stanzas in order: the answer to a ping follows the presence.
        IQ ping = new IQ() {
            @Override
            public String getChildElementXML() {
                return "<ping xmlns='urn:xmpp:ping'/>";
            }
        };
        ping.setTo(domain);
        PacketCollector collector = connection.createPacketCollector(new PacketIDFilter(ping.getPacketID()));
        try {
            connection.sendPacket(ping);
            IQ reply = (IQ) collector.nextResult(SmackConfiguration.getPacketReplyTimeout());
            if (reply == null) {
                throw new XMPPException("No answer from the chat server");
            }
            if (reply.getType() == IQ.Type.ERROR) {
                throw new XMPPException(reply.getError());
            }
        } finally {
            collector.cancel();
        }
    }

    /** A MAM query of the whole archive, one page after the archive id {@code after} (or from the start). */
    private static final class MamQuery extends IQ {
        final String queryId = StringUtils.randomString(8);
        private final String after;

        MamQuery(String after) {
            this.after = after;
            setType(IQ.Type.SET);
        }

        @Override
        public String getChildElementXML() {
            return "<query xmlns='" + MAM + "' queryid='" + queryId + "'>"
                    + (after == null ? "" : "<set xmlns='" + RSM + "'><after>" + StringUtils.escapeForXML(after)
                    + "</after></set>")
                    + "</query>";
        }
    }

    /** The end of a MAM query's answer: {@code complete} when no later page exists. */
    private static final class Fin extends IQ {
        boolean complete;

        @Override
        public String getChildElementXML() {
            return null;
        }
    }

    /** One archived message: the MAM {@code <result>} around a forwarded, delayed message. */
    private static final class Result implements PacketExtension {
        final String queryId, id;
        final Message message;

        Result(String queryId, String id, Message message) {
            this.queryId = queryId;
            this.id = id;
            this.message = message;
        }

        @Override
        public String getElementName() {
            return "result";
        }

        @Override
        public String getNamespace() {
            return MAM;
        }

        @Override
        public String toXML() {
            return "<result xmlns='" + MAM + "' queryid='" + queryId + "' id='" + id + "'/>";
        }
    }

    private static final class ResultProvider implements PacketExtensionProvider {
        @Override
        public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
            String queryId = parser.getAttributeValue("", "queryid");
            String id = parser.getAttributeValue("", "id");
            String from = null, to = null, body = null;
            long timeStamp = 0;
            int depth = parser.getDepth();
            while (!(parser.next() == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                if (parser.getName().equals("delay") && parser.getDepth() == depth + 2) {
                    timeStamp = OffsetDateTime.parse(parser.getAttributeValue("", "stamp")).toInstant().toEpochMilli();
                } else if (parser.getName().equals("message") && parser.getDepth() == depth + 2) {
                    from = StringUtils.parseName(parser.getAttributeValue("", "from"));
                    to = StringUtils.parseName(parser.getAttributeValue("", "to"));
                } else if (parser.getName().equals("body") && parser.getDepth() == depth + 3) {
                    body = parser.nextText();
                }
            }
            return new Result(queryId, id, new Message(from, to, body, timeStamp));
        }
    }

    private static final class FinProvider implements IQProvider {
        @Override
        public IQ parseIQ(XmlPullParser parser) throws Exception {
            Fin fin = new Fin();
            fin.complete = "true".equals(parser.getAttributeValue("", "complete"));
            int depth = parser.getDepth();
            while (!(parser.next() == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
                // the RSM set inside is not needed: the next page starts after the last result
            }
            return fin;
        }
    }
}
