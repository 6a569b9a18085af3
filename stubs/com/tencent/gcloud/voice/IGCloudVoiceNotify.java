/* Stand-in for the Tencent GCloud Voice SDK, which no registry serves: a voice engine with no audio
   service behind it that keeps room, mic and speaker state and reports its callbacks on Poll(). */
package com.tencent.gcloud.voice;

public interface IGCloudVoiceNotify {
    void OnJoinRoom(int code, String roomName, int memberId);

    void OnStatusUpdate(int status, String roomName, int memberId);

    void OnQuitRoom(int code, String roomName);

    void OnMemberVoice(int[] members, int count);

    void OnUploadFile(int code, String filePath, String fileId);

    void OnDownloadFile(int code, String filePath, String fileId);

    void OnPlayRecordedFile(int code, String filePath);

    void OnApplyMessageKey(int code);

    void OnSpeechToText(int code, String fileId, String result);

    void OnRecording(char[] data, int length);

    void OnStreamSpeechToText(int code, int error, String result);
}
