/*
 * Builds a JSON object with JSONWriter, parses the text back with JSONTokener into a JSONObject
 * and checks the values by key. The object holds numbers, an escaped string, a date-time, nested
 * objects, an array and nulls. A null written under a key reads back as null from the typed
 * getters, while a key that was never written makes getString throw JSONException.
 */
package com.elvovex.lib.base.json;

import com.elvovex.lib.base.type.DateTime;

import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Assert;
import org.junit.Test;

/**
 * What the transfer classes write with JSONWriter reads back through JSONTokener and JSONObject,
 * nulls included.
 */
public class TestJSONPackage {

	@Test
	public void testWriteRead() {
		StringWriter text = new StringWriter();
		JSONWriter output = new JSONWriter(text);
		output.object();
		output.key("success").value(true);
		output.key("id").value(42L);
		output.key("price").value(3);
		output.key("rating").value(1.25);
		// Quote, newline, backslash and a non-ASCII letter must all be escaped by the writer and
		// unescaped by the tokener.
		output.key("title").value("say \"hi\"\n\\ \u00e9");
		output.key("email").value(null);
		output.key("expiration").value(new DateTime(1330559999999L));
		// The Object cast selects the Object overload of value, so null is also written through
		// that path.
		output.key("start").value((Object)null);
		output.key("account").object().key("username").value("bob").endObject();
		output.key("upgrade").value(null);
		output.key("list").array();
		output.object().key("id").value(1).endObject();
		output.value(null);
		output.endArray();
		output.endObject();

		JSONObject input = new JSONObject(new JSONTokener(new StringReader(text.toString())));
		Assert.assertEquals(42, input.getLong("id"));
		Assert.assertEquals(3, input.getInt("price"));
		Assert.assertEquals(1.25, input.getDouble("rating"), 0);
		Assert.assertEquals("say \"hi\"\n\\ \u00e9", input.getString("title"));
		Assert.assertNull(input.getString("email"));
		Assert.assertEquals(new DateTime(1330559999999L), input.getDateTime("expiration"));
		Assert.assertNull(input.getDateTime("start"));
		Assert.assertEquals("bob", input.getJSONObject("account").getString("username"));
		Assert.assertNull(input.getJSONObject("upgrade"));
		try {
			input.getString("missing");
			Assert.fail("A missing key must fail.");
		} catch (JSONException e) {
			// expected
		}
		// This array is parsed from literal text, with a space after the comma, rather than from
		// the written "list" entry.
		JSONArray list = new JSONArray(new JSONTokener(new StringReader("[{\"id\":1}, null]")));
		Assert.assertEquals(2, list.length());
		Assert.assertEquals(1, list.getJSONObject(0).getLong("id"));
		Assert.assertNull(list.getJSONObject(1));
	}
}
