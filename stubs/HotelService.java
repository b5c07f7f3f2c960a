/*
 * Stand-in for the hotel's SOAP web service (namespace http://tempuri.org/), which can't be had here.
 * On the port of the app's service_url it answers acceptGrpRequests and getTypeGallery, and serves
 * the images of stubs/gallery/. Run from the project's root: java stubs/HotelService.java
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class HotelService {

	public static void main(String[] args) throws IOException {
		String port = Files.readString(Path.of("src/main/res/values/settings.xml")).replaceAll("(?s).*localhost:(\\d+).*", "$1");
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(port)), 0);
		server.createContext("/", HotelService::handle);
		server.start();
		System.out.println("Hotel service stand-in on port " + port);
	}

	static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath(), result = "";
		int status = 200;
		try {
			if (path.startsWith("/gallery/")) {
				send(exchange, 200, Files.readAllBytes(Path.of("stubs", path)));
				return;
			}
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element request = (Element) ((Element) factory.newDocumentBuilder().parse(exchange.getRequestBody())
					.getElementsByTagNameNS("*", "Body").item(0)).getElementsByTagNameNS("*", "*").item(0);
			String operation = request.getLocalName();
			System.out.print(operation + ":");
			for (Node field = request.getFirstChild(); field != null; field = field.getNextSibling()) {
				System.out.print(" " + field.getLocalName() + "=" + field.getTextContent());
			}
			System.out.println();
			if (operation.equals("acceptGrpRequests")) {
				result = field(request, "name").isBlank() ? "No name" : field(request, "phone").isBlank() ? "No phone"
						: !field(request, "rooms").matches("\\d+") ? "Rooms not a whole number"
						: !field(request, "nights").matches("\\d+") ? "Nights not a whole number" : "Success";
			} else if (operation.equals("getTypeGallery")) {
				for (Object file : Files.list(Path.of("stubs/gallery")).map(Path::getFileName).sorted().toArray()) {
					result += "<GalleryObj><ImageTitle>" + file.toString().replaceAll("\\..*", "") + "</ImageTitle><ImageURL>http://"
							+ exchange.getRequestHeaders().getFirst("Host") + "/gallery/" + file + "</ImageURL></GalleryObj>";
				}
			} else {
				throw new IllegalArgumentException("Unknown operation " + operation);
			}
			result = "<" + operation + "Response xmlns='http://tempuri.org/'><" + operation + "Result>" + result + "</"
					+ operation + "Result></" + operation + "Response>";
		} catch (Exception e) {
			status = 500;
			result = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + e + "</faultstring></soap:Fault>";
		}
		send(exchange, status, ("<soap:Envelope xmlns:soap='http://schemas.xmlsoap.org/soap/envelope/'><soap:Body>" + result
				+ "</soap:Body></soap:Envelope>").getBytes());
	}

	static String field(Element request, String name) {
		return request.getElementsByTagNameNS("*", name).item(0).getTextContent();
	}

	static void send(HttpExchange exchange, int status, byte[] data) throws IOException {
		exchange.sendResponseHeaders(status, data.length);
		exchange.getResponseBody().write(data);
		exchange.close();
	}
}
