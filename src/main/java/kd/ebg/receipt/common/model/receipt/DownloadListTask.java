package kd.ebg.receipt.common.model.receipt;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DownloadListTask {

    private Integer sort;
}
