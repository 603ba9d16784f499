/*
 * Fetches a feed from an absolute URL given by the caller, bypassing the configured base URL.
 */
package fi.valrano.app.navigation;

import fi.valrano.app.jsonfeed.JsonFeed;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

@ApiService(required = false)
public  interface UrlApi {
	public @GET Call<JsonFeed> getUrl(@Url String absoluteUrl);
}
