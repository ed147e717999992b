package com.zx.a.events;

import com.obraren.step_obraren.StringDecoder;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A media type with an optional charset parameter. */
public class MediaType {
	public static final Pattern typePattern = Pattern.compile(StringDecoder.decode(""));
	public static final Pattern parameterPattern = Pattern.compile(StringDecoder.decode(""));

	public final String fullType;
	public final String charsetName;

	public MediaType(String fullType, String type, String subtype, String charset) {
		this.fullType = fullType;
		this.charsetName = charset;
	}

	/**
	 * Returns a media type for {@code string}.
	 * @throws IllegalArgumentException if {@code string} is not a
	 * well-formed media type.
	 */
	public static MediaType parse(String string) {
		Matcher typeMatcher = typePattern.matcher(string);
		if (!typeMatcher.lookingAt()) {
			throw new IllegalArgumentException(StringDecoder.decode("") + string + "\"");
		}
		String type = typeMatcher.group(1).toLowerCase(Locale.US);
		String subtype = typeMatcher.group(2).toLowerCase(Locale.US);

		String charset = null;
		Matcher parameterMatcher = parameterPattern.matcher(string);
		for (int s = typeMatcher.end(); s < string.length(); s = parameterMatcher.end()) {
			parameterMatcher.region(s, string.length());
			if (!parameterMatcher.lookingAt()) {
				throw new IllegalArgumentException(LogBuilder.of(StringDecoder.decode(""))
						.append(string.substring(s)).append(StringDecoder.decode("")).append(string).append('"').toString());
			}

			String name = parameterMatcher.group(1);
			if (name == null || !name.equalsIgnoreCase(StringDecoder.decode(""))) continue;

			String charsetParameter;
			String token = parameterMatcher.group(2);
			if (token != null) {
				charsetParameter = ((token.startsWith(StringDecoder.decode("")) && token.endsWith(StringDecoder.decode("")))
						&& token.length() > 2) ? token.substring(1, token.length() - 1) : token;
			} else {
				charsetParameter = parameterMatcher.group(3);
			}
			if (charset != null && !charsetParameter.equalsIgnoreCase(charset)) {
				throw new IllegalArgumentException(StringDecoder.decode("")
						+ charset + StringDecoder.decode("")
						+ charsetParameter + StringDecoder.decode("") + string + "\"");
			}
			charset = charsetParameter;
		}

		return new MediaType(string, type, subtype, charset);
	}

	/** Returns a media type for {@code string}, or null if {@code string} is not a well-formed media type. */
	public static MediaType tryParse(String string) {
		try {
			return parse(string);
		} catch (IllegalArgumentException ignored) {
			return null;
		}
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof MediaType && ((MediaType) o).fullType.equals(fullType);
	}

	@Override public int hashCode() {
		return fullType.hashCode();
	}

	/** Returns the media type string as it was parsed. */
	@Override public String toString() {
		return fullType;
	}

	/**
	 * Returns the Java charset that corresponds to this media type's
	 * charset parameter, or {@link StandardCharsets#UTF_8} if no charset is specified
	 * or the specified one is not supported on this host.
	 */
	public Charset charset() {
		Charset charset = StandardCharsets.UTF_8;
		try {
			if (charsetName != null) {
				charset = Charset.forName(charsetName);
			}
		} catch (IllegalArgumentException e) {
		}
		return charset;
	}

}
