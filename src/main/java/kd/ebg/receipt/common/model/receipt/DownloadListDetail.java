/*
 * Mutable receipt detail: database id, detail number, custom number and JSON text.
 */
package kd.ebg.receipt.common.model.receipt;

@lombok.Getter
@lombok.Setter
public class DownloadListDetail {

    private Long id;
    private String detailNo;
    private String customNo;
    private String receiptJson;
}
