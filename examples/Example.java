import zin.javalib40.db.SqlDataSet;
import zin.javalib40.db.SqlResultSet;
import zin.javalib40.db.SqlRs2XML;
import zin.javalib40.db.SqlRunner;
import zin.javalib40.env.LogWriter;
import zin.javalib40.env.PropertiesMgr;
import zin.javalib40.html.HtmlGrid;

/**
 * Example: settings from XML, a DIRECT connection, a SELECT kept in an SQL XML file, and the rows
 * as an HTML grid and as XML. Run from the project root (see README).
 */
public class Example {

	public static void main(String[] args) throws Exception {
		LogWriter.setPath("target/log");
		PropertiesMgr.setFile("examples/settings.xml");

		SqlRunner runner = new SqlRunner("");
		runner.executeUpdate("CREATE TABLE ITEM (CODE VARCHAR2(10), NAME VARCHAR2(50), PRICE NUMBER(10))");
		runner.executeUpdate("INSERT INTO ITEM VALUES ('A01', 'Pencil', 500)");
		runner.executeUpdate("INSERT INTO ITEM VALUES ('A02', 'Notebook', 1500)");
		runner.executeUpdate("INSERT INTO ITEM VALUES ('A03', 'Bag', 30000)");

		SqlDataSet ds = new SqlDataSet();
		ds.setValue("MIN_PRICE", 1000);
		SqlResultSet rs = runner.executeQuery("examples/example.xml", "LIST", ds);
		runner.close();

		HtmlGrid grid = new HtmlGrid(rs);
		grid.setParameter("CODE", "", "Code", "Y", "N", "N", "N", "N", "Y", "60", "C", "", "HD", "", "");
		grid.setParameter("NAME", "", "Name", "Y", "N", "N", "N", "N", "Y", "200", "L", "", "HD", "", "");
		grid.setParameter("PRICE", "", "Price", "Y", "N", "N", "N", "Y", "Y", "100", "R", "", "HD", "", "");
		System.out.println(grid.getTableGridTag());
		System.out.println(new SqlRs2XML().getXMLList(rs));
	}
}
