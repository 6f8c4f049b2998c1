package analytics;

public final class UploadBatch {
    public final Long rowId;
    /** The upload status that the service records. */
    public final int status;

    public UploadBatch(Long rowId, int status) {
        this.rowId = rowId;
        this.status = status;
    }
}
