/*
 * One receipt_json row: JSON text, owning detail id, custom number and creation time.
 */
package kd.ebg.receipt.common.model.receipt;

import java.time.LocalDateTime;

@lombok.Getter
@lombok.Setter
public class ReceiptJson {

    private String json;
    private String receiptDetailId;
    private LocalDateTime createtime;
    private String customNo;
}
