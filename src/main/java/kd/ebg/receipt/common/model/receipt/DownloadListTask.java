/*
 * Download task that holds only a sort value used to order tasks.
 */
package kd.ebg.receipt.common.model.receipt;

@lombok.Getter
@lombok.Setter
public class DownloadListTask {

    private Integer sort;
}
