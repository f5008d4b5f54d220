/*
 * Room DAO for the play_record table: insert, update and delete by entity, plus lookups by id,
 * video id, series id and recency. Single-row lookups return null when nothing matches, and list
 * queries sort newest update_date first.
 */
package playrecord;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.syvenor.data.record.entity.RecordEntity;

import java.util.List;

@Dao
public interface RecordDao {

    @Insert
    void insert(RecordEntity record);

    /**
     * With REPLACE, an update that breaks a uniqueness constraint removes the conflicting row
     * instead of failing.
     */
    @Update(entity = RecordEntity.class, onConflict = OnConflictStrategy.REPLACE)
    void update(RecordEntity record);

    @Delete
    void delete(RecordEntity record);

    @Query("SELECT * FROM play_record WHERE id = :id")
    RecordEntity findById(int id);

    @Query("SELECT * FROM play_record WHERE video_id = :videoId")
    RecordEntity findByVideoId(int videoId);

    @Query("SELECT * FROM play_record WHERE series_id = :seriesId ORDER BY update_date DESC")
    List<RecordEntity> findBySeriesId(int seriesId);

    @Query("SELECT * FROM play_record ORDER BY update_date DESC LIMIT 20")
    List<RecordEntity> getRecent();
}
