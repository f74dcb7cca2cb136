/*
 * Deferred source of a JDBC connection, opened only when connect is called.
 */
package com.zendenia.core.repository.bo;

import java.sql.Connection;
import java.sql.SQLException;

public interface IConnection
{
	Connection connect() throws SQLException;
}
