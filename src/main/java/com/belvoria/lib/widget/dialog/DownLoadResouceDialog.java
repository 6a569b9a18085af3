/*
 * Shows a non-cancelable dialog that asks whether to download a resource archive, then saves it
 * from the given URL into a per-type folder under the app's external files directory, extracts it
 * into a second per-type folder, and records that folder's size and file count in shared
 * preferences. Confirm starts a DownloadTask. Its onPreExecute creates the empty zip file, its
 * background step streams the response into that file while publishing percentages to the circular
 * progress view, and onPostExecute calls saveResourceInfo, which runs unzip. unzip closes the
 * dialog and fires the optional DownLoadFinishCallBack once all entries are written. The
 * resourceType value selects the folders and the preference keys.
 */
package com.belvoria.lib.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvoria.lib.R;
import com.belvoria.lib.utils.GameResourceUtils;
import com.belvoria.lib.utils.PromptUtils;
import com.belvoria.lib.utils.SpUtil;
import com.belvoria.lib.widget.CircleProgressViewaf;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;

public class DownLoadResouceDialog {

    private final AlertDialog dialog;
    private final View rootView;
    private RelativeLayout tipLayout;
    private RelativeLayout processLayout;
    private CircleProgressViewaf progressView;
    private String url;
    /**
     * Set by DownloadTask.onPreExecute and read by download and saveResourceInfo, so it is null
     * until confirm has been tapped.
     */
    File zipFile;
    Context context;
    /**
     * Optional; unzip calls onFinish on it only after every entry is extracted and skips it when
     * null.
     */
    public DownLoadFinishCallBack callBack;
    /**
     * Only 150, 143, 151 and 147 are matched when choosing folders and keys; any other value
     * leaves the sub-paths null.
     */
    private int resourceType;

    public  DownLoadResouceDialog(Context context, String url, int resourceType) {
        super();
        this.context=context;
        this.url=url;
        this.resourceType=resourceType;
        rootView = LayoutInflater.from(context).inflate(R.layout.resouce_down, null);
        dialog = new AlertDialog.Builder(context).create();
        // The dialog is shown before setContentView so that its window exists; with
        // setCancelable(false) back presses are ignored.
        dialog.show();
        dialog.getWindow().setContentView(rootView);
        dialog.setCancelable(false);
        initViews();
    }

    private void initViews() {
        TextView cancleView= (TextView) rootView.findViewById(R.id.down_cancle);
        TextView confirmView= (TextView) rootView.findViewById(R.id.down_confirm);
        tipLayout= (RelativeLayout) rootView.findViewById(R.id.down_tishi);
        processLayout= (RelativeLayout) rootView.findViewById(R.id.down_process);
        progressView = (CircleProgressViewaf) rootView.findViewById(R.id.circleProgressbar);
        // Starts in the prompt state: the tip layout with cancel and confirm is visible and the
        // progress layout stays hidden until startDownload swaps them.
        tipLayout.setVisibility(View.VISIBLE);
        processLayout.setVisibility(View.GONE);
        cancleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel sits in the tip layout, which is hidden once a download starts, so this
                // only runs before any task exists.
                dialog.dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDownload();
            }
        });
    }


    private void startDownload() {
        tipLayout.setVisibility(View.GONE);
        processLayout.setVisibility(View.VISIBLE);
        Log.e("TAG", "downLoadZip: ====start");
        // The tip layout is hidden first, so confirm cannot be tapped again and start a second
        // task during the download.
        new DownloadTask().execute();
    }


    //解压zip文件
    private void saveResourceInfo(){
        String subPathzip2file=null;
        try {
            // Picks the extraction folder; these differ from the download folders in onPreExecute
            // except for 147, where both are /AAP/, so the archive lies inside the folder being
            // extracted into and measured.
            if (resourceType==150){
                subPathzip2file="/AAB/";
            }else if(resourceType==143) {
                subPathzip2file="/AAD/";
            }else if(resourceType==151) {
                subPathzip2file="/AAE/";
            }else if(resourceType==147) {
                subPathzip2file="/AAP/";
            }

            File zip2file = new File(this.context.getExternalFilesDir(null), subPathzip2file);


            Log.e("TAG", "compareFile_MD5: zip2file=="+zip2file.exists() );
            if(!zip2file.exists()){
                zip2file.mkdirs();
            }

            // unzip throws IOException on a corrupt archive or a write failure, which lands in the
            // catch below; its return value is always 0.
            int unzip = unzip(zipFile,zip2file.getAbsolutePath());
            Log.e("TAG", "upZipFile: number=="+unzip );
            long folderSize = GameResourceUtils.getFolderSize(zip2file);
            int folderNumber = GameResourceUtils.getFolderNumber(zip2file);
            Log.e("TAG", "dev==保存==: folderSize=="+folderSize+"..."+"folderNumber=="+folderNumber );


            // Each type stores its size and count under its own pair of keys, committed
            // synchronously as two separate edits.
            if (resourceType==150){
                SpUtil.getPreferences().edit().putLong("resouce_size", folderSize).commit();
                SpUtil.getPreferences().edit().putInt("resouce_number", folderNumber).commit();
            }else if(resourceType==143) {
                SpUtil.getPreferences().edit().putLong("CELE_resouce_size", folderSize).commit();
                SpUtil.getPreferences().edit().putInt("CELE_resouce_number", folderNumber).commit();
            }else if(resourceType==151) {
                SpUtil.getPreferences().edit().putLong("little_game_size", folderSize).commit();
                SpUtil.getPreferences().edit().putInt("little_game_number", folderNumber).commit();
            }else if(resourceType==147) {
                SpUtil.getPreferences().edit().putLong("niuniu_game_size", folderSize).commit();
                SpUtil.getPreferences().edit().putInt("niuniu_game_number", folderNumber).commit();
            }

        } catch (IOException e) {
            // Reached when extraction fails: the failure toast is shown and the dialog closes
            // without the callback firing.
            e.printStackTrace();
            PromptUtils.showToast("下载资源失败", Toast.LENGTH_LONG);
            dialog.dismiss();
        }

    }

    /**
     * Only the download runs off the main thread; onPreExecute, onProgressUpdate and onPostExecute
     * run on the main thread, so all view changes happen there.
     */
    class DownloadTask extends AsyncTask<Void, Integer, Long> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Download folder for each type, separate from the extraction folder except for 147.
            String subPath=null;
            if (resourceType==150){
                subPath="/AAA/";
            }else if(resourceType==143) {
                subPath="/AAC/";
            }else if(resourceType==151) {
                subPath="/AAF/";
            }else if(resourceType==147) {
                subPath="/AAP/";
            }

            File cacheDir = new File(context.getExternalFilesDir(null), subPath);

            if(!cacheDir.exists()){
                cacheDir.mkdirs();
            }

            // A millisecond timestamp name gives each download its own archive file inside the
            // folder.
            zipFile= new File(cacheDir, System.currentTimeMillis()+".zip");

            if (!zipFile.exists()){
                try {
                    zipFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected Long doInBackground(Void... params) {
            return download(params);
        }

        @Override
        protected void onPostExecute(Long result) {
            onDownloadFinished(result);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            updateProgress(values);
        }

        /**
         * download first publishes two values, 0 and the total length, and that call leaves the
         * view unchanged. Every later single-value call carries a percentage from copyStream,
         * which is set directly on the progress view.
         */
        protected void updateProgress(Integer... values) {
            if (values.length>1){
                int length = values[1];
                if (length > 0) {
                }
            }else {
                progressView.setProgress(values[0]);
            }

        }

        /**
         * Returns the number of bytes written to zipFile. It stays 0 when the response code is not
         * 200 or an exception occurs, and onPostExecute still runs in both cases.
         */
        protected Long download(Void... v) {
            long length = 0;
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                URL downloadUrl = new URL(url);
                Log.e("TAG==", "doInBackground: url==="+downloadUrl );
                HttpURLConnection connection = (HttpURLConnection) downloadUrl.openConnection();
                // Taken from the response headers; HttpURLConnection gives -1 when the length is
                // unknown, and copyStream divides by this value.
                int lengthOfFile = connection.getContentLength();
                Log.e("TAG", "doInBackground: length==="+lengthOfFile );
                publishProgress(0, lengthOfFile);

                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);

                int responseCode = connection.getResponseCode();
                Log.e("TAG", "doInBackground: responseCode==="+responseCode );
                // Only a 200 response is saved; any other code skips the copy and leaves the empty
                // file created in onPreExecute.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    inputStream = connection.getInputStream();
                    outputStream = new FileOutputStream(zipFile);
                    length = copyStream(inputStream, outputStream, lengthOfFile);
                    Log.e("TAG", "doInBackground incomplete bytesCopied=" + length+", length=="+lengthOfFile);
                    // copyStream already closes both streams in its finally block, so these calls
                    // close them a second time.
                    inputStream.close();
                    outputStream.close();
                }
            } catch (Exception e) {
                PromptUtils.showToast("下载资源失败", Toast.LENGTH_LONG);
                dialog.dismiss();
                Log.e("TAG", "doInBackground: error=="+e.getMessage() );
                e.printStackTrace();
            }
            return length;
        }

        /**
         * Copies in 1024-byte chunks and returns the byte count; an IOException mid-copy ends the
         * loop and the count so far is returned.
         */
        private int copyStream(InputStream inputStream, OutputStream outputStream, int length) {
            int count = 0;
            try {
                byte[] bytes = new byte[1024];
                int read;
                while ((read = inputStream.read(bytes, 0, bytes.length)) > -1) {
                    outputStream.write(bytes, 0, read);
                    count += read;
                    // Percentage of the total; the long multiply keeps count*100 from overflowing
                    // int on large files. Example: 524288 of 1048576 bytes gives 52428800 /
                    // 1048576 = 50.
                    int progress = (int) ((count * 100L) / length);
                    publishProgress(progress);
                }
                outputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return count;
        }

        protected void onDownloadFinished(Long result) {
            super.onPostExecute(result);
            PromptUtils.showToast("文件下载完成", Toast.LENGTH_LONG);
            // Extraction runs here on the main thread, after the completion toast, whatever byte
            // count download returned.
            saveResourceInfo();
        }
    }



    /**
     * 解压缩zip包
     *
     * @param archiveFile zip文件
     * @param outPathString 解压的目标目录
     * @throws java.util.zip.ZipException 压缩格式有误时抛出
     * @throws IOException IO错误时抛出
     */
    public int unzip(File archiveFile, String outPathString) throws java.util.zip.ZipException, IOException {
        // Walks the entries in archive order. Directory entries are created directly, file entries
        // go through createFileWithDirs, and each is checked with isWithinDir first.
        java.util.zip.ZipFile zipFile = new java.util.zip.ZipFile(archiveFile);
        Enumeration<?> emu = zipFile.entries();
        byte[] tempbuf = new byte[1024];
        while (emu.hasMoreElements()) {
            java.util.zip.ZipEntry entry = (java.util.zip.ZipEntry) emu.nextElement();
            if (entry.isDirectory()) {
                Log.e("upZipFile", "ze.getName() = " + entry.getName());
                String str = outPathString+"/"+entry.getName();
                // Only directory names are re-decoded, by reading the name's ISO-8859-1 bytes back
                // as GB2312; file entry names are used as ZipEntry returns them.
                str = new String(str.getBytes("8859_1"), "GB2312");
                Log.e("upZipFile", "str = " + str);
                File desDir = new File(str);
                // An entry whose canonical path leaves the target folder, such as ../x, is logged
                // and skipped, and extraction goes on with the next entry.
                if (!isWithinDir(outPathString, desDir)) {
                    Log.e("upZipFile", "skip entry outside target dir: " + entry.getName());
                    continue;
                }
                // mkdir creates only the last level, so the parent must already exist; for file
                // entries createFileWithDirs creates any missing parents.
                desDir.mkdir();
                continue;
            }
            Log.e("upZipFile", "ze.getName() = " + entry.getName());
            if (!isWithinDir(outPathString, new File(outPathString, entry.getName()))) {
                Log.e("upZipFile", "skip entry outside target dir: " + entry.getName());
                continue;
            }
            // 以下是处理文件
            OutputStream os = new BufferedOutputStream(new FileOutputStream(createFileWithDirs(outPathString, entry.getName())));
            // Each entry is copied through the shared 1024-byte buffer, and both streams are
            // closed before the next entry.
            InputStream is = new BufferedInputStream(zipFile.getInputStream(entry));
            int readLen = 0;
            // 读入流，保存到目标文件
            while ((readLen = is.read(tempbuf, 0, 1024)) != -1) {
                os.write(tempbuf, 0, readLen);
            }
            is.close();
            os.close();
        }
        zipFile.close();
        Log.e("upZipFile", "finishssssssssssssssssssss");
        // Dismissal and the callback come only after a complete extraction; an exception earlier
        // skips both.
        dialog.dismiss();
        if (callBack!=null){
            callBack.onFinish();
        }
        // Always 0, so callers cannot use it as an entry count.
        return 0;
    }

    /**
     * Compares canonical paths, which resolve .. and symbolic links. Example: base /data/AAB with
     * entry ../x resolves to /data/x and fails; /data/AABX also fails because the prefix must end
     * in a separator.
     */
    private static boolean isWithinDir(String baseDir, File target) throws IOException {
        String base = new File(baseDir).getCanonicalPath();
        String path = target.getCanonicalPath();
        return path.equals(base) || path.startsWith(base + File.separator);
    }

    /**
     * 循着指定的文件名，创建文件和其所在的目录。
     *
     * @param baseDir 指定根目录
     * @param fileName 相对路径的文件名
     * @return 文件
     */
    public static File createFileWithDirs(String baseDir, String fileName) {
        Log.e("TAG", "upZipFile: baseDIr===="+baseDir);
        File ret = null;
        String substr = null;
        // Splits the relative name on / and builds each parent folder in turn. Example: base B and
        // name img/ui/a.png give B/img/, then B/img//ui/ (File collapses the doubled slash), and
        // finally the file a.png inside it.
        String[] dirs = fileName.split("/"); // 创建文件所在的目录
        if (dirs.length > 1) {
            //循环创建最后一个文件层级的上级目录
            for (int i = 0; i < dirs.length - 1; i++) {
                // 循环逐个取得上级目录名
                substr = dirs[i]; //目录的相对路径
                baseDir = baseDir + "/" + substr +"/"; //baseDir不停的叠加，实质上追踪到上一级目录，为了创建本级目录
                File subDir = new File(baseDir); // 在上级目录里，创建本级目录
                if (!subDir.exists()) {
                    subDir.mkdirs();
                    Log.e("upZipFile", "create dir = " + baseDir+"/"+substr);
                }
            }
            // Shown once for every file that sits in a subfolder, not once per archive.
            PromptUtils.showToast("解压完成", Toast.LENGTH_LONG);
            // 上级目录
            Log.e("upZipFile", "getRealFileName:=== " + baseDir);
            ret = new File(baseDir, dirs[dirs.length - 1]); // 相对路径的最后一个是文件名称
            Log.e("upZipFile", "2ret = " + ret);
        } else {
            // A name with no slash is a file directly under baseDir.
            ret = new File(baseDir, fileName);
        }
        return ret;
    }

    //下载并解压完成后的回调
    public interface DownLoadFinishCallBack{
        /**
         * Called by unzip on the main thread after extraction has finished and the dialog is
         * dismissed.
         */
        public void onFinish();
    }

    /**
     * Must be set before extraction ends for onFinish to be received.
     */
    public void setCallBack(DownLoadFinishCallBack callBack) {
        this.callBack = callBack;
    }
}
