package app.download;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.syvenor.download.DownloadFile;

import java.util.List;

@Dao
public interface DownloadDao {
    @Insert
    void insert(DownloadFile file);

    @Update
    void update(DownloadFile file);

    @Delete
    void delete(DownloadFile file);

    /**
     * The newest row of this source URL, so a row just inserted comes back with its id.
     */
    @Query("SELECT * FROM download_file WHERE download_url = :url ORDER BY id DESC LIMIT 1")
    DownloadFile findByUrl(String url);

    @Query("SELECT * FROM download_file ORDER BY id")
    List<DownloadFile> getAll();
}
