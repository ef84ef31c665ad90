// Stand-in for the del.icio.us v1 API, which no longer exists: an HTTP server on localhost that answers posts/all from a posts file, behind basic authentication.
package delicious;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Usage: PostsServer port user password posts.xml. The API's base URL is then
 * http://localhost:port/v1/; posts.xml is the answer to posts/all, in the API's form:
 * <posts user="user"><post href="http://..." description="..."/></posts>.
 */
public class PostsServer
{
	private HttpServer _server;

	public PostsServer(int port, final String user, final String password, final String postsFile) throws Exception
	{
		_server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		_server.createContext("/v1/posts/all", new HttpHandler()
		{
			public void handle(HttpExchange exchange)
			{
				try
				{
					String expected = "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes("UTF-8"));
					byte[] answer;
					if (expected.equals(exchange.getRequestHeaders().getFirst("Authorization")))
					{
						answer = Files.readAllBytes(Paths.get(postsFile));
						exchange.getResponseHeaders().set("Content-Type", "text/xml");
						exchange.sendResponseHeaders(200, answer.length);
					}
					else
					{
						answer = "401 Unauthorized".getBytes("UTF-8");
						exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"del.icio.us API\"");
						exchange.sendResponseHeaders(401, answer.length);
					}
					OutputStream out = exchange.getResponseBody();
					out.write(answer);
					out.close();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		_server.start();
	}

	/**
	 * @return the port it listens on, chosen by the system when 0 was asked for.
	 */
	public int getPort()
	{
		return _server.getAddress().getPort();
	}

	public void stop()
	{
		_server.stop(0);
	}

	public static void main(String[] args) throws Exception
	{
		PostsServer server = new PostsServer(Integer.parseInt(args[0]), args[1], args[2], args[3]);
		System.out.println("del.icio.us API stand-in at http://localhost:" + server.getPort() + "/v1/");
	}
}
