/*
 * Caches Pictures by id in a Hashtable, loading the PNG at GameConfig.imagePath + id on the first
 * request. Hashtable rejects null, so a null id or a null load result makes put throw.
 */
package app.util;

import game2.GameConfig;
import app.render.Picture;
import java.util.Hashtable;

public abstract class ResourceCache {
	public Hashtable cache = new Hashtable();

	public ResourceCache() {
	}

	/**
	 * Returns the argument, not the stored Picture, even when id was already cached.
	 */
	public Picture putIfAbsent(Picture resource, String id) {
		if (!cache.containsKey(id)) {
			cache.put(id, resource);
		}
		return (resource);
	}

	public Picture getOrLoad(String id) {
		Picture resource = null;

		if (cache.containsKey(id)) {
			resource = (Picture) cache.get(id);
		} else {
			resource = GameUtils
					.loadPng((GameConfig.imagePath + id));
			putIfAbsent(resource, id);
		}
		return (resource);
	}

	public Picture getOrLoadSized(String id, int index) {
		Picture resource = null;
		if (cache.containsKey(id)) {
			resource = (Picture) cache.get(id);
		} else {
			resource = GameUtils
					.loadPng((GameConfig.imagePath + id));
			putIfAbsent(resource, id);
		}
		return (resource);
	}

	public void clear() {
		cache.clear();
	}
}
