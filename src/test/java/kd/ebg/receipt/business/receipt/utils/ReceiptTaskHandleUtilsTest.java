/*
 * Tests ReceiptTaskHandleUtils against a real embedded database, reading receipt_json back as
 * sorted id=json strings. The tests expect the shared singleton to write through the most recently
 * started context. Each test therefore reads back through its own jdbc field, or through a context
 * it started later.
 */
package kd.ebg.receipt.business.receipt.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.model.receipt.DownloadListTask;
import kd.ebg.receipt.config.ReceiptConfig;

class ReceiptTaskHandleUtilsTest {

    /**
     * JUnit creates a new instance for each test method, so every test gets a fresh context and
     * its own database.
     */
    private final JdbcTemplate jdbc = start();

    private static JdbcTemplate start() {
        return new AnnotationConfigApplicationContext(ReceiptConfig.class).getBean(JdbcTemplate.class);
    }

    private static List<String> rows(JdbcTemplate jdbc) {
        // Ordering by the concatenated string makes the comparison independent of insert order.
        return jdbc.queryForList("SELECT receipt_detail_id || '=' || json FROM receipt_json ORDER BY 1", String.class);
    }

    private static DownloadListDetail detail(Long id, String detailNo, String json) {
        DownloadListDetail detail = new DownloadListDetail();
        detail.setId(id);
        detail.setDetailNo(detailNo);
        detail.setReceiptJson(json);
        return detail;
    }

    @Test
    void instanceIsSharedAndUsesTheNewestContext() {
        ReceiptTaskHandleUtils utils = ReceiptTaskHandleUtils.getInstance();
        // This context starts after the instance was obtained, so the assertion checks that the
        // instance uses the newer context when it is called.
        JdbcTemplate newer = start();
        assertSame(utils, ReceiptTaskHandleUtils.getInstance());
        utils.handReceiptJsonRecord(List.of(detail(1L, "D1", "a")));
        assertEquals(List.of("1=a"), rows(newer));
    }

    @Test
    void recordingAgainReplacesTheRecord() {
        ReceiptTaskHandleUtils utils = ReceiptTaskHandleUtils.getInstance();
        utils.handReceiptJsonRecord(List.of(detail(1L, "D1", "old"), detail(2L, "D2", "b")));
        // Expected: D1's JSON is replaced, D2 stays untouched, and D3, which has null JSON, is not
        // stored at all.
        utils.handReceiptJsonRecord(List.of(detail(1L, "D1", "new"), detail(3L, "D3", null)));
        assertEquals(List.of("1=new", "2=b"), rows(jdbc));
    }

    @Test
    void downloadJsonGoesOnlyToMatchingDetails() {
        ReceiptTaskHandleUtils utils = ReceiptTaskHandleUtils.getInstance();
        DownloadListDetail matched = detail(1L, "D1", null);
        // Only D1 pairs a non-empty detail number with non-empty downloaded JSON. D2's download
        // has empty JSON, detail 3 and the third download have empty numbers, and D4 has no
        // download.
        utils.handReceiptJsonRecordOnDownload(List.of(matched, detail(2L, "D2", null), detail(3L, "", null), detail(4L, "D4", null)),
                List.of(detail(null, "D1", "j1"), detail(null, "D2", ""), detail(null, "", "j3")));
        assertEquals("j1", matched.getReceiptJson());
        // Empty lists must leave the table unchanged.
        utils.handReceiptJsonRecordOnDownload(List.of(), List.of());
        assertEquals(List.of("1=j1"), rows(jdbc));
    }

    @Test
    void tasksAreSortedHighestFirst() {
        List<DownloadListTask> tasks = List.of(3, 1, 2).stream().map(sort -> {
            DownloadListTask task = new DownloadListTask();
            task.setSort(sort);
            return task;
        }).toList();
        // Input sorts 3, 1, 2 must come back as 3, 2, 1.
        assertEquals(List.of(3, 2, 1), ReceiptTaskHandleUtils.getInstance().sortDescTaskListBySort(tasks).stream().map(DownloadListTask::getSort).toList());
    }
}
