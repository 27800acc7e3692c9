// Stand-in for the Ximalaya open SDK's request API (com.ximalaya...datatrasfer.CommonRequest, not served;
// the real one asks Ximalaya's open HTTP API). This one answers from a catalogue JSON file that ships in
// stubs/src/main/resources (com/ximalaya/ting/android/opensdk/catalogue.json; the system property
// "ximalaya.catalogue" may name another file), filtered and paged by the request's parameters like the
// real endpoints. The answer reaches the callback later, on the main thread, like the real SDK's.
package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.ximalaya.ting.android.opensdk.model.category.Category;
import com.ximalaya.ting.android.opensdk.model.category.CategoryList;
import com.ximalaya.ting.android.opensdk.model.tag.Tag;
import com.ximalaya.ting.android.opensdk.model.tag.TagList;
import com.ximalaya.ting.android.opensdk.model.track.BatchTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommonRequest {

	/** error code of a catalogue that can't be read (the real SDK's "network" failure) */
	public static final int ERROR_UNREACHABLE = 604;
	/** error code of a missing or malformed parameter */
	public static final int ERROR_PARAMETER = 1;

	private static final String CATALOGUE = "/com/ximalaya/ting/android/opensdk/catalogue.json";
	private static final CommonRequest INSTANCE = new CommonRequest();
	private static final Gson GSON = new Gson();

	public static CommonRequest getInstanse() {
		return INSTANCE;
	}

	/** all categories; no parameters */
	public static void getCategories(Map<String, String> params, IDataCallBack callback) {
		answer(callback, new Query() {
			@Override
			public XimalayaResponse run(JsonObject catalogue) {
				List<Category> categories = new ArrayList<Category>();
				for (JsonElement e : catalogue.getAsJsonArray("categories")) {
					categories.add(GSON.fromJson(e, Category.class));
				}
				return new CategoryList(categories);
			}
		});
	}

	/** the album tags of category_id (type 0: album tags, the only kind the catalogue has) */
	public static void getTags(final Map<String, String> params, IDataCallBack callback) {
		answer(callback, new Query() {
			@Override
			public XimalayaResponse run(JsonObject catalogue) {
				long categoryId = number(params, "category_id");
				List<Tag> tags = new ArrayList<Tag>();
				JsonObject category = find(catalogue.getAsJsonArray("categories"), categoryId);
				if (category != null && category.has("tags")) {
					for (JsonElement e : category.getAsJsonArray("tags")) {
						tags.add(new Tag(e.getAsString()));
					}
				}
				return new TagList(tags);
			}
		});
	}

	/** albums of category_id, of tag_name when given; page (from 1) of count */
	public static void getAlbums(final Map<String, String> params, IDataCallBack callback) {
		answer(callback, new Query() {
			@Override
			public XimalayaResponse run(JsonObject catalogue) {
				long categoryId = number(params, "category_id");
				String tagName = params.get("tag_name");
				List<Album> matching = new ArrayList<Album>();
				for (JsonElement e : catalogue.getAsJsonArray("albums")) {
					JsonObject album = e.getAsJsonObject();
					if (album.get("category_id").getAsLong() != categoryId) {
						continue;
					}
					if (tagName != null && !hasTag(album, tagName)) {
						continue;
					}
					album.addProperty("include_track_count", album.getAsJsonArray("tracks").size());
					matching.add(GSON.fromJson(album, Album.class));
				}
				return new AlbumList(page(matching, params));
			}
		});
	}

	/** tracks of album_id in order, page (from 1) of count, with the album's total */
	public static void getTracks(final Map<String, String> params, IDataCallBack callback) {
		answer(callback, new Query() {
			@Override
			public XimalayaResponse run(JsonObject catalogue) {
				JsonObject album = find(catalogue.getAsJsonArray("albums"), number(params, "album_id"));
				List<Track> tracks = album == null ? new ArrayList<Track>() : tracksOf(album);
				return new TrackList(page(tracks, params), tracks.size());
			}
		});
	}

	/** the tracks whose ids are in ids (comma separated), in that order; unknown ids are left out */
	public static void getBatchTracks(final Map<String, String> params, IDataCallBack callback) {
		answer(callback, new Query() {
			@Override
			public XimalayaResponse run(JsonObject catalogue) {
				String ids = params.get("ids");
				if (ids == null) {
					throw new IllegalArgumentException("ids");
				}
				List<Track> all = new ArrayList<Track>();
				for (JsonElement e : catalogue.getAsJsonArray("albums")) {
					all.addAll(tracksOf(e.getAsJsonObject()));
				}
				List<Track> found = new ArrayList<Track>();
				for (String id : ids.split(",")) {
					long dataId;
					try {
						dataId = Long.parseLong(id.trim());
					} catch (NumberFormatException ex) {
						throw new IllegalArgumentException("ids");
					}
					for (Track t : all) {
						if (t.getDataId() == dataId) {
							found.add(t);
						}
					}
				}
				return new BatchTrackList(found);
			}
		});
	}

	private interface Query {
		XimalayaResponse run(JsonObject catalogue);
	}

	private static void answer(final IDataCallBack callback, final Query query) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				JsonObject catalogue;
				try {
					catalogue = readCatalogue();
				} catch (Exception e) {
					callback.onError(ERROR_UNREACHABLE, "catalogue unreachable: " + e.getMessage());
					return;
				}
				XimalayaResponse response;
				try {
					response = query.run(catalogue);
				} catch (IllegalArgumentException e) {
					callback.onError(ERROR_PARAMETER, "bad parameter: " + e.getMessage());
					return;
				}
				callback.onSuccess(response);
			}
		});
	}

	private static JsonObject readCatalogue() throws Exception {
		String file = System.getProperty("ximalaya.catalogue");
		InputStream in = file != null ? new FileInputStream(file) : CommonRequest.class.getResourceAsStream(CATALOGUE);
		if (in == null) {
			throw new IllegalStateException(CATALOGUE + " not on the class path");
		}
		Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
		try {
			return new JsonParser().parse(reader).getAsJsonObject();
		} finally {
			reader.close();
		}
	}

	private static long number(Map<String, String> params, String name) {
		try {
			return Long.parseLong(params.get(name));
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException(name);
		}
	}

	private static JsonObject find(JsonArray items, long id) {
		for (JsonElement e : items) {
			if (e.getAsJsonObject().get("id").getAsLong() == id) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static boolean hasTag(JsonObject album, String tagName) {
		for (JsonElement e : album.getAsJsonArray("tags")) {
			if (tagName.equals(e.getAsString())) {
				return true;
			}
		}
		return false;
	}

	/** An album's tracks, each completed with what a track carries of its album, numbered from 1. */
	private static List<Track> tracksOf(JsonObject album) {
		List<Track> tracks = new ArrayList<Track>();
		JsonArray items = album.getAsJsonArray("tracks");
		for (int i = 0; i < items.size(); i++) {
			JsonObject track = items.get(i).getAsJsonObject().deepCopy();
			track.addProperty("order_num", i + 1);
			for (String key : new String[] { "cover_url_middle", "cover_url_large", "announcer" }) {
				if (!track.has(key) && album.has(key)) {
					track.add(key, album.get(key));
				}
			}
			JsonObject subordinated = new JsonObject();
			subordinated.add("id", album.get("id"));
			track.add("subordinated_album", subordinated);
			tracks.add(GSON.fromJson(track, Track.class));
		}
		return tracks;
	}

	/** page (from 1, default 1) of count (default 20); a page past the end is empty */
	private static <T> List<T> page(List<T> items, Map<String, String> params) {
		int page = params.containsKey("page") ? (int) number(params, "page") : 1;
		int count = params.containsKey("count") ? (int) number(params, "count") : 20;
		if (page < 1 || count < 1) {
			throw new IllegalArgumentException(page < 1 ? "page" : "count");
		}
		int from = Math.min((page - 1) * count, items.size());
		return new ArrayList<T>(items.subList(from, Math.min(from + count, items.size())));
	}
}
