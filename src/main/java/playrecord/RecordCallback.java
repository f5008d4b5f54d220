/*
 * Receives the manager's async load results; the manager invokes each method on the main thread.
 */
package playrecord;

import com.syvenor.data.record.entity.RecordEntity;

import java.util.List;

public interface RecordCallback {
    void onRecordFetched(RecordEntity record);

    void onSeriesFetched(List<RecordEntity> records);

    void onRecentFetched(List<RecordEntity> records);
}
