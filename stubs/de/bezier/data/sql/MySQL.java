// Stand-in for BezierSQLib's de.bezier.data.sql.MySQL, which no package registry serves.
// It holds only the members that Campaign calls and hands them on to MariaDB Connector/J (JDBC).
// A failed connection or query is printed on the console and answered with false, null or 0.
package de.bezier.data.sql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import processing.core.PApplet;

public class MySQL {

	String url, user, pass;
	Connection connection;
	ResultSet result;

	public MySQL(PApplet parent, String host, String database, String user, String pass) {
		url = "jdbc:mariadb://" + host + "/" + database;
		this.user = user;
		this.pass = pass;
	}

	public boolean connect() {
		try {
			connection = DriverManager.getConnection(url, user, pass);
			return true;
		} catch (Exception e) {
			System.err.println("MySQL.connect(): " + e.getMessage());
			return false;
		}
	}

	public boolean query(String sql) {
		result = null;
		try {
			result = connection.createStatement().executeQuery(sql);
			return true;
		} catch (Exception e) {
			System.err.println("MySQL.query(): " + e);
			return false;
		}
	}

	public boolean next() {
		try {
			return result != null && result.next();
		} catch (Exception e) {
			System.err.println("MySQL.next(): " + e);
			return false;
		}
	}

	public String getString(String column) {
		try {
			return result.getString(column);
		} catch (Exception e) {
			System.err.println("MySQL.getString(): " + e);
			return null;
		}
	}

	public int getInt(String column) {
		try {
			return result.getInt(column);
		} catch (Exception e) {
			System.err.println("MySQL.getInt(): " + e);
			return 0;
		}
	}
}
