/*
 * Part of the account server replacement (AccountServer): the parameters of one request, read from the
 * query string, an application/x-www-form-urlencoded body or a multipart/form-data body (fields and files).
 */
package com.talviren.yunjoy.stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Form {

	/** One uploaded file part. */
	public static class Upload {
		public final String fileName;
		public final String type;
		public final byte[] data;

		Upload(String fileName, String type, byte[] data) {
			this.fileName = fileName;
			this.type = type;
			this.data = data;
		}
	}

	final Map<String, String> fields = new LinkedHashMap<>();
	final Map<String, Upload> files = new LinkedHashMap<>();

	public String get(String name) {
		return fields.get(name);
	}

	public Upload file(String name) {
		return files.get(name);
	}

	static Form read(HttpExchange ex) throws IOException {
		Form form = new Form();
		form.parseUrlEncoded(ex.getRequestURI().getRawQuery());
		byte[] body = AccountServer.readAll(ex.getRequestBody());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (body.length > 0) {
			if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
				form.parseMultipart(body, boundaryOf(type));
			} else {
				form.parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	private void parseUrlEncoded(String s) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	private static String boundaryOf(String contentType) {
		for (String part : contentType.split(";")) {
			part = part.trim();
			if (part.startsWith("boundary=")) {
				String b = part.substring("boundary=".length());
				return b.startsWith("\"") ? b.substring(1, b.length() - 1) : b;
			}
		}
		throw new IllegalArgumentException("multipart without boundary");
	}

	private void parseMultipart(byte[] body, String boundary) {
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int start = pos + delimiter.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break; // closing delimiter
			}
			start += 2; // CRLF after the delimiter
			int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			int next = indexOf(body, delimiter, start);
			if (headerEnd < 0 || next < 0) {
				break;
			}
			String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
			int dataStart = headerEnd + 4;
			int dataEnd = next - 2; // CRLF before the next delimiter
			byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
			System.arraycopy(body, dataStart, data, 0, data.length);
			String name = attribute(headers, "name");
			String fileName = attribute(headers, "filename");
			if (name != null) {
				if (fileName != null) {
					files.put(name, new Upload(fileName, headerValue(headers, "Content-Type"), data));
				} else {
					fields.put(name, new String(data, StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
	}

	private static String attribute(String headers, String attr) {
		String key = " " + attr + "=\"";
		int i = headers.indexOf(key);
		if (i < 0) {
			key = ";" + attr + "=\"";
			i = headers.indexOf(key);
		}
		if (i < 0) {
			return null;
		}
		int from = i + key.length();
		return headers.substring(from, headers.indexOf('"', from));
	}

	private static String headerValue(String headers, String name) {
		for (String line : headers.split("\r\n")) {
			if (line.toLowerCase().startsWith(name.toLowerCase() + ":")) {
				return line.substring(name.length() + 1).trim();
			}
		}
		return null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
