package com.evdatix.self_tours.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.evdatix.self_tours.bean.VideoOneTypeResponse;

import java.util.List;

/**
 * Room DAO for the video_prote table; every method reads or writes VideoOneTypeResponse.RowsDTO
 * rows.
 */
@Dao
public interface DemoDao {

    @Query("SELECT * FROM video_prote")
    List<VideoOneTypeResponse.RowsDTO> getStudentList();

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM video_prote WHERE id= :id")
    VideoOneTypeResponse.RowsDTO getStudentById(int id);

    /**
     * REPLACE makes an insert with an existing id overwrite that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertStudent(VideoOneTypeResponse.RowsDTO rowsDTO);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void upDateStudent(VideoOneTypeResponse.RowsDTO rowsDTO);

    @Delete
    void deleteStudent(VideoOneTypeResponse.RowsDTO rowsDTO);

}
