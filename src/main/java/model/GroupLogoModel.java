package model;

import android.text.TextUtils;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * An image url for Glide. Urls through the local SDK proxy are signed with ws_secret and ws_time,
 * which change every time one is built; the cache key leaves them out so the disk cache still hits.
 */
public class GroupLogoModel extends GlideUrl {
    public GroupLogoModel(String url) {
        // GlideUrl refuses a missing or empty url. Such a logo gets one that no loader fetches, so
        // its load fails and the request's onLoadFailed runs, as for a missing model.
        super(TextUtils.isEmpty(url) ? "about:blank" : url);
    }

    @Override
    public String getCacheKey() {
        return super.getCacheKey().replaceAll("[?&]ws_(secret|time)=[^&]*", "");
    }
}
