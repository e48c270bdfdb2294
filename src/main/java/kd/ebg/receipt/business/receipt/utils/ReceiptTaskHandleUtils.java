/*
 * Keeps one stored JSON record per receipt detail in step with the details being processed. For
 * each batch, it deletes the stored records of details that carry JSON and then saves new ones.
 * The download entry point first copies JSON from downloaded details onto stored details with the
 * same detail number. getInstance hands out one shared instance and refreshes its service from the
 * Spring context on each call. Tasks can also be sorted by their sort value, highest first.
 */
package kd.ebg.receipt.business.receipt.utils;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.ebg.receipt.common.core.utils.EBGStringUtils;
import kd.ebg.receipt.common.framework.services.receipt.EBCReceiptInfoJsonService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.model.receipt.DownloadListTask;
import kd.ebg.receipt.common.model.receipt.ReceiptJson;
import kd.ebg.receipt.common.utils.SpringContextUtil;

public class ReceiptTaskHandleUtils {

    private EBCReceiptInfoJsonService ebcReceiptInfoJsonService;

    private static ReceiptTaskHandleUtils instance;

    public synchronized static ReceiptTaskHandleUtils getInstance() {
        if (instance == null) {
            instance = new ReceiptTaskHandleUtils();
        }
        // init runs on every call, not only after creation, so the service bean is looked up again
        // each time.
        instance.init();
        return instance;
    }

    public void init() {
        ebcReceiptInfoJsonService = SpringContextUtil.getBean(EBCReceiptInfoJsonService.class);
    }

    public void handReceiptJsonRecord(List<DownloadListDetail> downloadListDetailList) {
        // Deletion and the loop below both cover only details with non-empty JSON.
        List<String> jsonIds = downloadListDetailList.stream()
                .filter(downloadListDetail -> EBGStringUtils.isNotEmpty(downloadListDetail.getReceiptJson()))
                .map(o -> Long.toString(o.getId()))
                .collect(Collectors.toList());

        // 删除已有日志
        ebcReceiptInfoJsonService.deleteBatchByDetailId(jsonIds);

        // 新增日志
        List<ReceiptJson> receiptJsons = new ArrayList<>(1);
        for (DownloadListDetail downloadListDetail : downloadListDetailList) {
            if (!EBGStringUtils.isNotEmpty(downloadListDetail.getReceiptJson())) {
                continue;
            }
            ReceiptJson receiptJson = new ReceiptJson();
            receiptJson.setJson(downloadListDetail.getReceiptJson());
            // 回单明细id
            receiptJson.setReceiptDetailId(downloadListDetail.getId() + "");
            // 日志记录创建时间
            receiptJson.setCreatetime(LocalDateTime.now());
            receiptJson.setCustomNo(downloadListDetail.getCustomNo());
            receiptJsons.add(receiptJson);
        }
        // Saving after the delete means a detail that is processed again gets a new record in
        // place of its earlier one.
        ebcReceiptInfoJsonService.saveAll(receiptJsons);
    }

    /**
     * 按明细号匹配下载结果，更新回单json记录
     */
    public void handReceiptJsonRecordOnDownload(final List<DownloadListDetail> listDetailsByDB, final List<DownloadListDetail> listDetailsByDownload) {
        // If two downloaded details share a detail number, Collectors.toMap throws
        // IllegalStateException.
        Map<String, DownloadListDetail> downloadListDetailMap = listDetailsByDownload.stream().collect(Collectors.toMap(item -> item.getDetailNo(), item -> item));
        List<DownloadListDetail> handleList = new ArrayList<>(1);
        for (DownloadListDetail downloadListDetail : listDetailsByDB) {
            if (EBGStringUtils.isNotEmpty(downloadListDetail.getDetailNo()) && downloadListDetailMap.containsKey(downloadListDetail.getDetailNo())) {
                DownloadListDetail detail = downloadListDetailMap.get(downloadListDetail.getDetailNo());
                if (detail != null && EBGStringUtils.isNotEmpty(detail.getReceiptJson())) {
                    // This sets the JSON on the stored detail objects themselves, so callers see
                    // the change.
                    downloadListDetail.setReceiptJson(detail.getReceiptJson());
                    handleList.add(downloadListDetail);
                }
            }
        }
        handReceiptJsonRecord(handleList);
    }

    /**
     * 降序排
     */
    public List<DownloadListTask> sortDescTaskListBySort(List<DownloadListTask> downloadListTasks){
        // Sort values 3, 1, 2 come out as 3, 2, 1; a null sort value makes the comparison throw.
        return downloadListTasks.stream()
                .sorted(Comparator.comparing(DownloadListTask::getSort).reversed())
                .collect(Collectors.toList());
    }

}
