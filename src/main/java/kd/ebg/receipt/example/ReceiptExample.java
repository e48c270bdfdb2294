/*
 * Runs the receipt JSON flow from start to finish: it starts a context, records two stored
 * details, applies a download that carries new JSON for D2, and prints every receipt_json row.
 */
package kd.ebg.receipt.example;

import java.util.List;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

import kd.ebg.receipt.business.receipt.utils.ReceiptTaskHandleUtils;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.config.ReceiptConfig;

public class ReceiptExample {

    public static void main(String[] args) {
        // Try-with-resources closes the context, and with it the embedded database, when main
        // ends.
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(ReceiptConfig.class)) {
            List<DownloadListDetail> stored = List.of(detail(1L, "D1", "{\"n\":1}"), detail(2L, "D2", "{\"n\":2}"));
            ReceiptTaskHandleUtils.getInstance().handReceiptJsonRecord(stored);
            // The downloaded detail has no id, only the detail number D2 of a stored detail and
            // new JSON.
            ReceiptTaskHandleUtils.getInstance().handReceiptJsonRecordOnDownload(stored, List.of(detail(null, "D2", "{\"n\":3}")));
            context.getBean(JdbcTemplate.class).queryForList("SELECT * FROM receipt_json").forEach(System.out::println);
        }
    }

    private static DownloadListDetail detail(Long id, String detailNo, String json) {
        DownloadListDetail detail = new DownloadListDetail();
        detail.setId(id);
        detail.setDetailNo(detailNo);
        detail.setReceiptJson(json);
        return detail;
    }
}
