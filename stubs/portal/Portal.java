package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Scanner;
import java.util.UUID;

/**
 * Stand-in for the SDK's own server (the portal), which can't be had here: the user and pay API
 * on 127.0.0.1 at an ephemeral port, for runs and tests. Checks every sign; apps come from
 * apps.properties beside this file. coin/pay is billing: unpaid unless a test's own call sets pay.
 */
public class Portal implements HttpHandler {
	private static final String KEY = "MD5_SIGN_KEY_PLACEHOLDER";
	private final Properties apps = new Properties();
	private final Map<String, String> passwords = new HashMap<String, String>(), userids = new HashMap<String, String>();
	public final List<Map<String, String>> roles = new ArrayList<Map<String, String>>();
	public int requests;
	public boolean pay;
	private final HttpServer server;

	public Portal() throws IOException {
		apps.load(new InputStreamReader(new FileInputStream("stubs/portal/apps.properties"), "UTF-8"));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
	}

	public String host() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		requests++;
		Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
		byte[] reply = answer(exchange.getRequestURI().getPath(), scanner.hasNext() ? scanner.next() : "").getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}

	private String answer(String path, String body) throws IOException {
		int at = body.lastIndexOf("&sign=");
		if (at < 0 || !md5(body.substring(0, at) + "&key=" + KEY).equals(body.substring(at + 6)))
			return fail("签名错误");
		Map<String, String> p = new HashMap<String, String>();
		for (String pair : body.substring(0, at).split("&")) {
			String[] nameValue = pair.split("=", 2);
			p.put(nameValue[0], URLDecoder.decode(nameValue.length > 1 ? nameValue[1] : "", "UTF-8"));
		}
		String appid = p.get("appid");
		if (apps.getProperty(appid + ".qqGroup") == null)
			return fail("应用不存在");
		if (path.endsWith("/api/init"))
			return ok("qqGroup", apps.getProperty(appid + ".qqGroup"), "notice", apps.getProperty(appid + ".notice"));
		if (path.endsWith("/api/login")) {
			String account = p.get("account");
			if (!passwords.containsKey(account)) {
				passwords.put(account, p.get("password"));
				userids.put(account, String.valueOf(100001 + userids.size()));
			} else if (!passwords.get(account).equals(p.get("password"))) {
				return fail("密码错误");
			}
			return ok("userid", userids.get(account), "token", UUID.randomUUID().toString());
		}
		if (!userids.containsValue(p.get("userid")))
			return fail("用户不存在");
		if (path.endsWith("/api/role")) {
			roles.add(p);
			return ok("roleId", p.get("roleId"));
		}
		if (path.endsWith("/coin/pay"))
			return pay ? ok("orderNum", p.get("orderNum")) : fail("乐玩币余额不足");
		if (path.endsWith("/wechat/pay")) {
			String prepayid = "wx" + UUID.randomUUID().toString().replace("-", "");
			String noncestr = UUID.randomUUID().toString().replace("-", "");
			String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
			String partnerid = "1" + appid;
			String sign = md5("appid=" + appid + "&noncestr=" + noncestr + "&package=Sign=WXPay&partnerid=" + partnerid + "&prepayid=" + prepayid
					+ "&timestamp=" + timestamp + "&key=" + KEY).toUpperCase();
			return ok("appid", appid, "partnerid", partnerid, "prepayid", prepayid, "noncestr", noncestr, "timestamp", timestamp, "package", "Sign=WXPay",
					"sign", sign);
		}
		return fail("接口不存在");
	}

	private static String ok(String... nameValues) {
		StringBuilder json = new StringBuilder("{\"status\":1");
		for (int i = 0; i < nameValues.length; i += 2)
			json.append(",\"").append(nameValues[i]).append("\":\"").append(nameValues[i + 1].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
		return json.append('}').toString();
	}

	private static String fail(String msg) {
		return "{\"status\":-1,\"msg\":\"" + msg + "\"}";
	}

	private static String md5(String text) throws IOException {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
		} catch (Exception e) {
			throw new IOException(e);
		}
	}
}
