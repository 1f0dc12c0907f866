/*
 * Retrofit endpoint definitions. The singers and groups calls return the whole list at once. The
 * video calls page by sending the last id already received in the "tmc-paging-last-id" header, and
 * the artist-video call also filters by type and artist id through query parameters.
 */
package com.torbelor.kpopmv.services;

import com.torbelor.kpopmv.entities.Artist;
import com.torbelor.kpopmv.entities.Video;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface ApiInterface {

    @GET("artist/singers")
    Call<List<Artist>> getSingers();

    @GET("artist/groups")
    Call<List<Artist>> getGroups();

    /**
     * type and artist travel as query parameters, while the paging id goes in a header.
     */
    @GET("artist/videos")
    Call<List<Video>> getVideosByType(
            @Header("tmc-paging-last-id") int lastId,
            @Query("type") int type,
            @Query("artist") int artist
    );

    @GET("videos/popular")
    Call<List<Video>> getPopularVideos(
            @Header("tmc-paging-last-id") int lastId
    );

    @GET("videos/recent")
    Call<List<Video>> getRecentVideos(
            @Header("tmc-paging-last-id") int lastId
    );

    @GET("videos/recent")
    Call<List<Video>> getFavouriteVideos(
            @Header("tmc-paging-last-id") int lastId
    );
}
