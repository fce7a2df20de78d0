package zin.javalib40.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ClassInfo 
{
	/**
     * Application아래의 패키지 파일도 읽어 들임.
     * 
     * @param  String 파일명
     * @return InputStream
     */
	public InputStream getPackageFileStream(String strFileName)
    {
        // A name without a leading slash resolves relative to this class's package, and one with a
        // slash resolves from the classpath root. Returns null when no resource is found.
        return getClass().getResourceAsStream(strFileName);
    }
    
    /**
     * Application의 실재적인 디렉토리 명칭 리턴
     * 
     * @param  null
     * @return String
     */
    public String getAppRealPath()
    {
        File objFile = new File(".");
        String strPath = "";
        
        try
        {
            // If canonicalisation throws, the empty initial value is returned instead.
            strPath = objFile.getCanonicalPath();
        }
        catch(IOException e) {}
        
        return strPath;
    }
}
