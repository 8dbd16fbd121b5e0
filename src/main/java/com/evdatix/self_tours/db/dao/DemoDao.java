/*
 * Room data-access interface for the video_prote table, whose rows map to
 * VideoOneTypeResponse.RowsDTO; Room generates the implementation.
 */
package com.evdatix.self_tours.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.evdatix.self_tours.bean.VideoOneTypeResponse;

import java.util.List;

@Dao
public interface DemoDao {

    @Query("SELECT * FROM video_prote")
    List<VideoOneTypeResponse.RowsDTO> getVideoList();

    /**
     * Returns null when no row has the given id.
     */
    @Query("SELECT * FROM video_prote WHERE id= :id")
    VideoOneTypeResponse.RowsDTO getVideoById(int id);

    /**
     * REPLACE means inserting a row whose key already exists overwrites the stored row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertVideo(VideoOneTypeResponse.RowsDTO rowsDTO);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateVideo(VideoOneTypeResponse.RowsDTO rowsDTO);

    @Delete
    void deleteVideo(VideoOneTypeResponse.RowsDTO rowsDTO);

}
