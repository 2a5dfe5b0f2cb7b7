// Stand-in for the Tencent COS Android SDK (com.tencent.cos.xml, not served here): uploads copy
// the file into a local bucket folder under the app's files dir and report progress, state and an
// access URL (the copy's file URL).
package com.tencent.cos.xml.transfer;

import android.net.Uri;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.qcloud.core.auth.QCloudCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the file on its own thread. The caller sets its listeners after upload() has started the
 * task, so a listener set late is first told what already happened (last state, last progress,
 * the result).
 */
public class COSXMLUploadTask {
    public static final int INVALID_CREDENTIALS = 10001;
    public static final int SOURCE_NOT_FOUND = 10003;
    public static final int IO_ERROR = 10004;

    public static class COSXMLUploadTaskResult extends CosXmlResult {
    }

    private final CosXmlSimpleService service;
    private final CosXmlRequest request;
    private final String srcPath;

    private CosXmlProgressListener progressListener;
    private CosXmlResultListener resultListener;
    private TransferStateListener stateListener;
    private TransferState state = TransferState.WAITING;
    private long complete = -1;
    private long target;
    private CosXmlResult result;
    private CosXmlClientException clientException;
    private boolean finished;

    COSXMLUploadTask(CosXmlSimpleService service, String bucket, String cosPath, String srcPath) {
        this.service = service;
        this.request = new CosXmlRequest(bucket, cosPath);
        this.srcPath = srcPath;
    }

    void start() {
        new Thread(this::run, "cos-upload").start();
    }

    private void run() {
        try {
            QCloudCredentials credentials = service.credentialProvider.getCredentials();
            // The credentials are only checked for their time window here, while the COS SDK uses
            // them to sign each request it sends to the service.
            if (credentials instanceof SessionQCloudCredentials && !((SessionQCloudCredentials) credentials).isValid()) {
                throw new CosXmlClientException(INVALID_CREDENTIALS, "credentials expired");
            }
            File src = new File(srcPath);
            if (!src.isFile()) throw new CosXmlClientException(SOURCE_NOT_FOUND, "file not found: " + srcPath);
            File dest = service.objectFile(request.bucket, request.cosPath);
            dest.getParentFile().mkdirs();
            setState(TransferState.IN_PROGRESS);
            long total = src.length();
            long done = 0;
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    progress(done, total);
                }
            }
            progress(done, total);
            COSXMLUploadTaskResult success = new COSXMLUploadTaskResult();
            success.accessUrl = Uri.fromFile(dest).toString();
            setState(TransferState.COMPLETED);
            finish(success, null);
        } catch (CosXmlClientException e) {
            setState(TransferState.FAILED);
            finish(null, e);
        } catch (Exception e) {
            setState(TransferState.FAILED);
            finish(null, new CosXmlClientException(IO_ERROR, String.valueOf(e.getMessage())));
        }
    }

    private synchronized void setState(TransferState newState) {
        state = newState;
        if (stateListener != null) stateListener.onStateChanged(newState);
    }

    private synchronized void progress(long done, long total) {
        complete = done;
        target = total;
        if (progressListener != null) progressListener.onProgress(done, total);
    }

    private synchronized void finish(CosXmlResult success, CosXmlClientException failure) {
        finished = true;
        result = success;
        clientException = failure;
        deliver();
    }

    private void deliver() {
        if (!finished || resultListener == null) return;
        // Failures here always come as a client exception with a null service exception, while the
        // COS SDK also reports errors returned by the server through the service exception.
        if (result != null) resultListener.onSuccess(request, result);
        else resultListener.onFail(request, clientException, null);
    }

    public synchronized void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
        if (listener != null && complete >= 0) listener.onProgress(complete, target);
    }

    public synchronized void setCosXmlResultListener(CosXmlResultListener listener) {
        resultListener = listener;
        deliver();
    }

    public synchronized void setTransferStateListener(TransferStateListener listener) {
        stateListener = listener;
        if (listener != null) listener.onStateChanged(state);
    }
}
