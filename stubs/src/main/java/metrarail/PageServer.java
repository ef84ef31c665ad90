// Stand-in for the Metra web site, whose schedule pages (http://metrarail.com/Sched/...) are gone: an HTTP server on localhost that serves the pages of a folder, reached as Metra's proxy.
package metrarail;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Usage: PageServer port folder. A request for http://any.host/Sched/x.shtml, sent to this server
 * as a proxy or directly, is answered with the file folder/Sched/x.shtml, or 404 when it is not
 * there.
 */
public class PageServer
{
	private HttpServer _server;

	public PageServer(int port, final File folder) throws Exception
	{
		_server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		_server.createContext("/", new HttpHandler()
		{
			public void handle(HttpExchange exchange)
			{
				try
				{
					File page = new File(folder, exchange.getRequestURI().getPath());
					byte[] answer;
					if (page.isFile())
					{
						answer = Files.readAllBytes(page.toPath());
						exchange.getResponseHeaders().set("Content-Type", "text/html");
						exchange.sendResponseHeaders(200, answer.length);
					}
					else
					{
						answer = "404 Not Found".getBytes("UTF-8");
						exchange.sendResponseHeaders(404, answer.length);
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
		PageServer server = new PageServer(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Pages of " + args[1] + " at proxy localhost:" + server.getPort());
	}
}
