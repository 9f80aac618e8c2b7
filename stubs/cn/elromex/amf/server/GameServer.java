/*
 * Stand-in for the game's server (not part of the game): one HTTP server on 127.0.0.1:18765, the
 * address that res/values/strings_server.xml names. It serves the files under data/ (server map,
 * notice, update version, config properties, map and cartoon images), records the push
 * registration ids the game posts, and publishes GameServices through Hessian at the service
 * URLs. Tests and the start command start it (a test of the game without its server stops it and
 * starts it again); the app never does.
 */
package cn.elromex.amf.server;

import cn.elromex.amf.IAmf;
import cn.elromex.amf.IArchive;
import cn.elromex.amf.IAuction;
import cn.elromex.amf.ICurrency;
import cn.elromex.amf.IMail;
import cn.elromex.amf.IPaypalProperties;
import cn.elromex.amf.ISocial;

import com.caucho.hessian.io.AbstractHessianInput;
import com.caucho.hessian.io.Hessian2Input;
import com.caucho.hessian.io.Hessian2Output;
import com.caucho.hessian.io.HessianInput;
import com.caucho.hessian.io.HessianInputFactory;
import com.caucho.hessian.io.SerializerFactory;
import com.caucho.hessian.server.HessianSkeleton;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.util.Properties;
import java.util.concurrent.Executors;

public class GameServer {

	public static final int PORT = 18765;

	/** Set once the server runs in this JVM, whichever class loader started it. */
	private static final String RUNNING = "goblinTD.gameServer";

	/** The running HttpServer, kept beside RUNNING for stop(). */
	private static final String SERVER = "goblinTD.gameServer.instance";

	/** The interfaces that the game reaches at service_URL (Service_Amf). */
	public interface Service extends IArchive, IMail, ISocial {
	}

	/** Starts the server once per JVM; later calls return at once. */
	public static synchronized void start() throws IOException {
		if (System.getProperty(RUNNING) != null)
			return;
		HttpServer server = HttpServer.create();
		final GameServices services = new GameServices();
		hessian(server, "/amf", services, IAmf.class);
		hessian(server, "/service", services, Service.class);
		hessian(server, "/currency", services, ICurrency.class);
		hessian(server, "/auction", services, IAuction.class);
		hessian(server, "/paypal", services, IPaypalProperties.class);
		// C2dmNetWordSendMessage posts userId and registrationId as a form; a GET with ?userId=
		// answers the id kept for that user (what the tests look at)
		server.createContext("/c2dm", ex -> {
			if (ex.getRequestMethod().equals("GET")) {
				String id = services.registered(URLDecoder.decode(ex.getRequestURI().getRawQuery().replaceFirst("^userId=", ""), "UTF-8"));
				reply(ex, id == null ? 404 : 200, id == null ? new byte[0] : id.getBytes("UTF-8"), "text/plain");
				return;
			}
			String userId = null, registrationId = null;
			for (String pair : new String(ex.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
				String[] kv = pair.split("=", 2);
				String value = kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "";
				if (kv[0].equals("userId"))
					userId = value;
				else if (kv[0].equals("registrationId"))
					registrationId = value;
			}
			boolean ok = services.register(userId, registrationId);
			reply(ex, ok ? 200 : 400, new byte[0], "text/plain");
		});
		server.createContext("/", ex -> {
			InputStream in = GameServer.class.getResourceAsStream("data" + ex.getRequestURI().getPath());
			if (in == null) {
				reply(ex, 404, new byte[0], "text/plain");
			} else {
				byte[] body = in.readAllBytes();
				in.close();
				reply(ex, 200, body, ex.getRequestURI().getPath().endsWith(".png") ? "image/png" : "text/plain");
			}
		});
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "game-server");
			t.setDaemon(true);
			return t;
		}));
		server.bind(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.start();
		System.getProperties().put(SERVER, server);
		System.setProperty(RUNNING, "127.0.0.1:" + PORT);
	}

	/** Stops the server, for tests of the game without it; start() begins a new one. */
	public static synchronized void stop() {
		HttpServer server = (HttpServer) System.getProperties().remove(SERVER);
		if (server != null)
			server.stop(0);
		System.clearProperty(RUNNING);
		// the server's own thread closes its socket: wait (10 s at most) until the port is free
		for (int i = 0; server != null && i < 500; i++) {
			try (ServerSocket probe = new ServerSocket()) {
				probe.bind(new InetSocketAddress("127.0.0.1", PORT));
				break;
			} catch (IOException bound) {
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					// the main looper's thread is interrupted by the game's wait dialogs; go on
				}
			}
		}
	}

	/** For the start command: runs the server until the JVM is stopped. */
	public static void main(String[] args) throws IOException {
		start();
		System.out.println("Game server stand-in on http://" + System.getProperty(RUNNING) + "/");
	}

	/** A properties file of data/ (on the class path). */
	static Properties data(String name) {
		Properties properties = new Properties();
		try (InputStream in = GameServer.class.getResourceAsStream("data/" + name)) {
			properties.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("data/" + name, e);
		}
		return properties;
	}

	/**
	 * Publishes a service at path. The reply is always Hessian 2: the game's Hessian client (4.x)
	 * reads every reply as Hessian 2, also when its call asks for a 1.0 reply, as Service_Amf's
	 * setHessian2Reply(false) makes it do.
	 */
	private static void hessian(HttpServer server, String path, final Object service, Class<?> api) {
		final HessianSkeleton skeleton = new HessianSkeleton(service, api);
		final SerializerFactory factory = new SerializerFactory(GameServer.class.getClassLoader());
		server.createContext(path, ex -> {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try {
				InputStream is = ex.getRequestBody();
				AbstractHessianInput in;
				if (new HessianInputFactory().readHeader(is) == HessianInputFactory.HeaderType.HESSIAN_2) {
					in = new Hessian2Input(is);
					in.readCall();
				} else {
					in = new HessianInput(is);
				}
				Hessian2Output out = new Hessian2Output(bytes);
				in.setSerializerFactory(factory);
				out.setSerializerFactory(factory);
				skeleton.invoke(service, in, out);
				out.close();
			} catch (Exception e) {
				throw new IOException(e);
			}
			reply(ex, 200, bytes.toByteArray(), "x-application/hessian");
		});
	}

	private static void reply(HttpExchange ex, int code, byte[] body, String type) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		}
		ex.close();
	}
}
