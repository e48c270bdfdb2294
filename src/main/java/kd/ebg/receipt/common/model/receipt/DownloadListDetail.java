package kd.ebg.receipt.common.model.receipt;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DownloadListDetail {

    private Long id;
    private String detailNo;
    private String customNo;
    private String receiptJson;
}
