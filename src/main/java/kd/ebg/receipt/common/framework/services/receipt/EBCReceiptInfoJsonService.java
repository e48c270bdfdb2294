/*
 * Writes receipt JSON rows to the receipt_json table through the injected JdbcTemplate, sending
 * one batched statement per call with one parameter array for each list element.
 */
package kd.ebg.receipt.common.framework.services.receipt;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import kd.ebg.receipt.common.model.receipt.ReceiptJson;

@Service
public class EBCReceiptInfoJsonService {

    private final JdbcTemplate jdbcTemplate;

    public EBCReceiptInfoJsonService(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    /**
     * Removes every row for each given detail id, with the ids bound as statement parameters.
     */
    public void deleteBatchByDetailId(List<String> detailIds) {
        jdbcTemplate.batchUpdate("DELETE FROM receipt_json WHERE receipt_detail_id = ?",
                detailIds.stream().map(id -> new Object[] {id}).toList());
    }

    /**
     * Each element's values are bound in column order: detail id, JSON, custom number, creation
     * time.
     */
    public void saveAll(List<ReceiptJson> receiptJsons) {
        jdbcTemplate.batchUpdate("INSERT INTO receipt_json (receipt_detail_id, json, custom_no, createtime) VALUES (?, ?, ?, ?)",
                receiptJsons.stream()
                        .map(r -> new Object[] {r.getReceiptDetailId(), r.getJson(), r.getCustomNo(), r.getCreatetime()})
                        .toList());
    }
}
