/*
 * A Retrofit interface whose single GET takes the complete URL through @Url, so the base URL plays
 * no part. The answer is converted into LocationResult.
 */
package cn.telvozo.quadalio.freemap;

import cn.telvozo.quadalio.entity.freemap.LocationResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The map's place search: a whole search URL (the map service's address, postStr with the query
 * as JSON, the key), answered in the map service's own format.
 */
public interface PoiSearchService {

    @GET
    Call<LocationResult> getPoi(@Url String url);
}
