package cn.jalvetix.moviefinder.service;

import cn.jalvetix.moviefinder.model.NetworkManager.OnHttpDownloadListener;
import cn.jalvetix.moviefinder.model.param.MFHttpParams;

/**
 * Adds an upload call to IService. Its USER, ORDER and COMMENT hide the inherited constants,
 * reading 257, 258 and 259 instead.
 */
public interface IUploadService extends IService
{
    public final static int USER = 257;
    public final static int ORDER = 258;
    public final static int COMMENT = 259;
    
    int sendData2Server(MFHttpParams param, OnHttpDownloadListener httpListener);
}
