package zin.javalib40.module;

/**
 * 일반적으로 사용되는 예외처리입니다.<br>
 * 해당 예외처리는 원래 예외처리를 재정의하는 개념으로 사용됩니다.<br>
 * 기존에도 예외처리 메세지가 기록되고 있지만 기존 코딩 스타일을 다소변경 하여 원하는 예외처리 메세지를 조립 할 수 있습니다.
 */
public class GaneralException extends Exception 
{
    private static final long serialVersionUID = 1L;
    private Exception e;
    private String comeClassName;                   // 해당 Exception을 발생시킨 클래스 명
    private String exceptionName;                   // Exception 이름
    private String message;                         // 예외처리 메세지
    
    public GaneralException()
    {
        // Blank names and a fresh Exception are used, so getException is not null after this
        // constructor.
        this("", "", new Exception());
    }
    
    public GaneralException(String argPathName, String argExceptionName, Exception e)
    {
        this.comeClassName = argPathName;
        this.exceptionName = argExceptionName;
        this.e = e;
    }
    
    public String getComeClassName()
    {
        return this.comeClassName;
    }
    
    public Exception getException()
    {
        return this.e;
    }
    
    public String getExceptionName()
    {
        return this.exceptionName;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }
    
    /**
     * Returns only what setMessage stored, which is null until it is called. The wrapped
     * exception's message is not used here.
     */
    @Override
    public String getMessage()
    {
        return this.message;
    }
}
