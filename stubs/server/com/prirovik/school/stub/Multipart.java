// Part of the school server stand-in: reads a multipart/form-data body into named fields. A file
// part's bytes are kept as an ISO-8859-1 string (one char a byte), its file name under "<name>.filename".
package com.prirovik.school.stub;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Multipart {

	private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
	private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

	static void parse(byte[] body, String boundary, Map<String, String> params) {
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split("--" + Pattern.quote(boundary.replace("\"", "")))) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) {
				continue;
			}
			String head = part.substring(0, split);
			String value = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			Matcher name = NAME.matcher(head);
			if (!name.find()) {
				continue;
			}
			Matcher file = FILENAME.matcher(head);
			if (file.find()) {
				params.put(name.group(1) + ".filename", file.group(1));
				params.put(name.group(1), value);
			} else {
				params.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}
}
