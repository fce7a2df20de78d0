/*
 * Wraps a failed SQL step's cause exception together with the SQL file, block and statement text
 * it came from. Every constructor delegates to the four-argument one, and any missing part is
 * stored as "".
 */
package zin.javalib40.db;

/**
 * <font face="Tahoma" size=2>SQL Runner Exception Class</font>
 */
public class SqlRunnerException extends Exception
{
  private static final long serialVersionUID = 1L;

  public String file  = "";
  public String block = "";
  public String sql   = "";

  public SqlRunnerException(String _msg) throws Exception
  {
    this(new Exception(_msg), "", "", "");
  }

  public SqlRunnerException(String _msg, String _file, String _block) throws Exception
  {
    this(new Exception(_msg), _file, _block, "");
  }

  public SqlRunnerException(String _msg, String _file, String _block, String _sql) throws Exception
  {
    this(new Exception(_msg), _file, _block, _sql);
  }

  public SqlRunnerException(Exception _ex) throws Exception
  {
    this(_ex, "", "", "");
  }

  public SqlRunnerException(Exception _ex, String _file, String _block) throws Exception
  {
    this(_ex, _file, _block, "");
  }

  public SqlRunnerException(Exception _ex, String _file, String _block, String _sql) throws Exception
  {
    // Throwable's cause constructor takes its message from the cause's toString, so a plain
    // message comes out prefixed with "java.lang.Exception: ".
    super(_ex);

    this.file = _file;
    this.block = _block;
    this.sql = _sql;
  }

}
