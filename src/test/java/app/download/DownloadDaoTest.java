package app.download;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;

import com.syvenor.download.DownloadDatabase;
import com.syvenor.download.DownloadFile;

import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadDaoTest {
    private static DownloadFile newFile(String url) {
        return new DownloadFile(9, 12, "", url, "/files/video/Show/Ep/Ep.mp4", "Ep", 42, 1, 0, 0, 0,
                "back.jpg", "cover.jpg", 45, "Show", "45m");
    }

    // Room refuses queries on the main thread; DownloadHelper runs them on its pool, so does this.
    @Test
    public void storesFindsUpdatesAndDeletesRows() throws Exception {
        DownloadDao dao = DownloadDatabase.getInstance(ApplicationProvider.getApplicationContext()).downloadDao();
        List<DownloadFile> rows = Executors.newSingleThreadExecutor().submit(() -> {
            dao.insert(newFile("turbo://a"));
            dao.insert(newFile("turbo://b"));
            dao.insert(newFile("turbo://a"));
            DownloadFile newest = dao.findByUrl("turbo://a");
            newest.setStatus(46);
            newest.setProgress(100);
            dao.update(newest);
            dao.delete(dao.findByUrl("turbo://b"));
            return dao.getAll();
        }).get();

        assertEquals(2, rows.size());
        DownloadFile first = rows.get(0);
        DownloadFile last = rows.get(1);
        assertEquals(42, first.getStatus());
        assertEquals(Integer.valueOf(3), last.getId());
        assertEquals(46, last.getStatus());
        assertEquals(100, last.getProgress());
        assertEquals(Integer.valueOf(12), last.getEpisodeId());
        assertEquals("/files/video/Show/Ep/Ep.mp4", last.getFilePath());
        assertEquals("45m", last.getDuration());
    }
}
