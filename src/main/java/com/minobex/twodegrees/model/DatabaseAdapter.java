/*
 * Runs SQLite reads and writes off the calling thread and reports each result back through a
 * Handler. Each public request method packs its arguments into a DataObj and submits a
 * WorkerThread, tagged with an operation code, to a single-thread executor, so tasks run one at a
 * time in submission order. The worker opens the database through DatabaseMgr, performs the
 * operation and closes the database. It then posts a DataHandler to dataHandler, carrying the
 * rows, a response byte and the caller's callback, and dataHandler invokes that callback. Response
 * 0 means success and 1 means failure.
 */
package com.minobex.twodegrees.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DatabaseAdapter extends DatabaseMgr {
	/**
	 * Holds the database opened by the running task, and is set back to null when that task
	 * finishes. All tasks run on the one executor thread, so one task closes its handle before the
	 * next task opens its own.
	 */
	private SQLiteDatabase sqlDb = null;

	public DatabaseAdapter(Context context, String dbName, int dbVersion,
			String databaseTables[], boolean doUpgrade) {
		super(context, dbName, dbVersion, databaseTables, doUpgrade);

	}

	/**
	 * Receives the outcome of a request. data holds rows only for reads and is null otherwise;
	 * responce is 0 on success or 1 on failure.
	 */
	public interface OperationComplete {
		public void taskComplete(ArrayList<HashMap<String, String>> data, byte responce);
	}

	public interface DatabaseDataSetComplete {
		public void taskComplete(boolean success);
	}

	/**
	 * A single worker thread: queued tasks execute sequentially, which keeps the shared sqlDb
	 * field from being used by two tasks at once.
	 */
	private ExecutorService executorService = Executors.newFixedThreadPool(1);

	/**
	 * Queues a raw select as operation 0. The callback gets a list of rows, or null with response
	 * 0 when the query returns no rows.
	 */
	public void getData(String sql, OperationComplete callback) {

		DataObj dataObj = new DataObj(sql);
		executorService.submit(new WorkerThread((byte) 0, dataObj, callback));
	}

	/**
	 * Queues an update as operation 2, applying whereItem's values to the rows that match
	 * whereString. No selection arguments are bound, so whereString must be complete SQL. The
	 * response is 1 when no row changes.
	 */
	public void insertUpdateOnCondition(String tableName, String whereString,
			ContentValues whereItem, OperationComplete callback) {

		DataObj dataObj = new DataObj(tableName, whereString, whereItem);
		executorService.submit(new WorkerThread((byte) 2,
				dataObj, callback));

	}

	/**
	 * Queues operation 1, which inserts the single row initialValues. tableColumnHack is stored as
	 * the DataObj where clause, but the insert passes null as its null-column hack.
	 */
	public void insert(String tableName, String tableColumnHack,
			ContentValues initialValues, OperationComplete callback) {
		DataObj dataObj = new DataObj(tableName, tableColumnHack, initialValues);
		executorService.submit(new WorkerThread((byte) 1,
				dataObj, callback));
	}

	/**
	 * Queues operation 6. bulkInsertCities writes the rows to the cities table whatever tableName
	 * holds.
	 */
	public void insertBulkCities(String tableName,ArrayList<ContentValues> cities,OperationComplete callback)
	{
		DataObj dataObj = new DataObj(tableName, cities);
		executorService.submit(new WorkerThread((byte) 6,
				dataObj, callback));

	}


	/**
	 * Queues operation 4. This DataObj has no item array, so handleClear deletes by whereClause,
	 * or deletes every row when whereClause is null; values is stored but never read by the
	 * delete.
	 */
	public void deleteData(String tableName, String whereClause,
			ContentValues values, OperationComplete callback) {
		DataObj dataObj = new DataObj(tableName, whereClause,
				values);
		executorService.submit(new WorkerThread((byte) 4,
				dataObj, callback));
	}

	
	/**
	 * Message codes for dataHandler; all three lead to the same callback invocation.
	 */
	private static final int DATA_READ = 0;
	private static final int TASK_COMPLETED = 1;
	private static final int DATA_FLUSHED = 2;

	/**
	 * Created with the no-argument constructor, so it binds to the Looper of the thread that
	 * initialises this class, and every callback runs on that thread. Being static, it is shared
	 * by all adapter instances.
	 */
	private static Handler dataHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DATA_READ:

				DataHandler handler = (DataHandler) msg.obj;
				if (handler.getCallback() != null) {
					handler.getCallback().taskComplete(handler.getData(),
							handler.getResponce());
				}
				break;
			case DATA_FLUSHED:
			case TASK_COMPLETED:

				handler = (DataHandler) msg.obj;
				if (handler.getCallback() != null) {
					handler.getCallback().taskComplete(handler.getData(),
							handler.getResponce());
				}
				break;
			}
		}
	};

	/**
	 * The result carried in Message.obj from the worker thread to dataHandler; its fields are set
	 * only in the constructor.
	 */
	private class DataHandler {
		private ArrayList<HashMap<String, String>> data = null;
		private byte responce;
		private OperationComplete callback;

		public OperationComplete getCallback() {
			return callback;
		}

		public ArrayList<HashMap<String, String>> getData() {
			return data;
		}

		public byte getResponce() {
			return responce;
		}

		public DataHandler(ArrayList<HashMap<String, String>> data,
				byte responce, OperationComplete callback) {

			this.data = data;
			this.responce = responce;
			this.callback = callback;
		}
	}

	/**
	 * Request parameters for one task. Each constructor fills only the fields its operation reads
	 * and leaves the rest null.
	 */
	public class DataObj {
		
		private String sql;
		private String tableName;
		private String whereClause;
		private ContentValues contentVal;
		private String whereColName;
		private String[] singleItem;
		private ArrayList<ContentValues> contentList;
		

		public ArrayList<ContentValues> getContentList() {
			return contentList;
		}

		public DataObj(String tableName,ArrayList<ContentValues> contentList,String whereColName)
		{
			this.tableName = tableName;
			this.contentList = contentList;
			this.whereColName = whereColName;
		}
		
		public DataObj(String tableName,ArrayList<ContentValues> contentList)
		{
			this.tableName = tableName;
			this.contentList = contentList;
			
		}

		/**
		 * Form used for deleting by a list of values: handleClear builds "whereColName IN (?,...)"
		 * with one placeholder per item.
		 */
		public DataObj(String tableName, String whereColName, String[] item) {
			this.tableName = tableName;
			this.singleItem = item;
			this.whereColName = whereColName;

		}

		public String getTableName() {
			return tableName;
		}

		public String getQuery() {
			return sql;
		}

		public String getWhereClause() {
			return whereClause;
		}

		public ContentValues getContentVal() {
			return contentVal;
		}

		public String getWhereColName() {
			return whereColName;
		}

		public String[] getItems() {
			return singleItem;
		}

		/**
		 * Insert, update on condition or delete DataObject.
		 * 
		 * @param tableName
		 *            The table name to compile the query against.
		 * @param whereString
		 *            A where clause string to query the table with.
		 * @param whereItem
		 *            values to insert or update.
		 */

		public DataObj(String tableName, String whereString, ContentValues whereItem) {
			this.tableName = tableName;
			this.whereClause = whereString;
			this.contentVal = whereItem;
		}

		/**
		 * Select Query Data Object
		 * 
		 * @param query
		 *            the raw select query.
		 */
		public DataObj(String query) {
			this.sql = query;
		}

	}

	

	/**
	 * Runs one queued request. The operation code picks the handler method, and a code with no
	 * case does nothing.
	 */
	private class WorkerThread implements Runnable {
		private byte operation = -1;
		private DataObj data;
		private OperationComplete callback;

		public WorkerThread(byte oper, DataObj data, OperationComplete callback) {
			this.operation = oper;
			this.data = data;
			this.callback = callback;
		}

		@Override
		public void run() {

			switch (operation) {
			case 0:

				handleRead();
				break;
			case 1:

				handleBulkInsert();
				break;

			case 2:
				handleUpdate();
				break;
			case 3:
				handleReplace();
				break;
			case 4:
				handleClear();
				break;
			case 5:
				handleForeignKeys();
				break;

			// After bulkInsertCities returns, the switch falls into default, which only breaks.
			case 6:
				bulkInsertCities();
				
			default:
				break;
			}
		}

		/**
		 * Executes the raw SQL statement held in the where clause.
		 */
		private void handleForeignKeys() {
			// The statement runs inside a transaction. The finally block marks it successful and
			// ends it on every path, then closes the database and posts the message.
			Message msg = new Message();
			msg.what = TASK_COMPLETED;

			try {
				sqlDb = getWritableDatabase();

				sqlDb.beginTransaction();
				sqlDb.execSQL(data.getWhereClause());

				msg.obj = new DataHandler(null, (byte) 0, callback);

			} catch (SQLException e) {

				msg.obj = new DataHandler(null, (byte) 1, callback);

			} catch (Exception e) {
				msg.obj = new DataHandler(null, (byte) 1, callback);

			} finally {
				sqlDb.setTransactionSuccessful();
				sqlDb.endTransaction();
				sqlDb.close();
				sqlDb = null;
				dataHandler.sendMessage(msg);
			}

		}

		/**
		 * Updates the rows that match the stored where clause with the stored values. The response
		 * is 0 when at least one row changed, and 1 when no row matched or an exception was
		 * thrown.
		 */
		private void handleUpdate() {
			Message msg = new Message();
			msg.what = TASK_COMPLETED;

			try {

				sqlDb = getWritableDatabase();
				sqlDb.beginTransaction();
				int record = sqlDb.update(data.getTableName(),
						data.getContentVal(), data.getWhereClause(), null);

				if (record != 0) {
					msg.obj = new DataHandler(null, (byte) 0, callback);
				} else {
					msg.obj = new DataHandler(null, (byte) 1, callback);
				}

			} catch (Exception e) {

				msg.obj = new DataHandler(null, (byte) 1, callback);
			} finally {
				sqlDb.setTransactionSuccessful();
				sqlDb.endTransaction();
				sqlDb.close();
				sqlDb = null;
				dataHandler.sendMessage(msg);

			}

		}

		/**
		 * Method to Insert fresh Content Value.
		 * 
		 * */
		private void handleBulkInsert() {

			Message msg = new Message();
			msg.what = TASK_COMPLETED;

			try {

				// Inserts exactly one row, the one in contentVal; the content list is not read
				// here.
				sqlDb = getWritableDatabase();
				sqlDb.beginTransaction();
				sqlDb.insert(data.getTableName(), null, data.getContentVal());

				msg.obj = new DataHandler(null, (byte) 0, callback);
			} catch (SQLException e) {
				e.printStackTrace();
				msg.obj = new DataHandler(null, (byte) 1, callback);
			} catch (Exception e) {
				e.printStackTrace();
				msg.obj = new DataHandler(null, (byte) 1, callback);
			} finally {
				sqlDb.setTransactionSuccessful();
				sqlDb.endTransaction();
				sqlDb.close();
				sqlDb = null;
				dataHandler.sendMessage(msg);

			}
		}

		/**
		 * Deletes rows of the target table, matched by the item list, by the
		 * where clause, or all rows if neither is given.
		 * */

		private void handleClear() {

			Message msg = new Message();
			msg.what = DATA_FLUSHED;

			try {

				sqlDb = getWritableDatabase();
				sqlDb.beginTransaction();

				// An item array takes priority over the where clause.
				if (data.getItems() != null) {

					// Builds one placeholder per item: the n-1 NUL chars each become "?," and a
					// final "?" is appended, so 3 items give "?,?,?". An empty array makes the
					// char array size -1, which throws and is reported as response 1.
					String placeholders = new String(new char[data.getItems().length-1]).replace("\0", "?,") + "?";
					String where = data.getWhereColName() + " IN (" + placeholders + ")";
					// The items are passed as selection arguments, so their values are bound
					// rather than spliced into the SQL text.
					sqlDb.delete(data.getTableName(),where, data.getItems());
				} else {
					if (data.getWhereClause() != null) {
						sqlDb.delete(data.getTableName(), data.getWhereClause(),
								null);
					} else {
						sqlDb.delete(data.getTableName(), null, null);

					}
				}

				msg.obj = new DataHandler(null, (byte) 0, callback);
			} catch (SQLException e) {

				e.printStackTrace();
				msg.obj = new DataHandler(null, (byte) 1, callback);

			} catch (Exception e) {
				e.printStackTrace();
				msg.obj = new DataHandler(null, (byte) 1, callback);

			} finally {
				try {
					// Ends the transaction only if one is open. The surrounding try keeps an
					// exception thrown while closing from escaping the worker thread.
					if (sqlDb.inTransaction()) {
						sqlDb.setTransactionSuccessful();
						sqlDb.endTransaction();
					}
					sqlDb.close();
					sqlDb = null;
					dataHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

		/**
		 * Bulk inserts the rows of the content list into the cities table.
		 * 
		 * */

		private void bulkInsertCities() {
			Message msg = new Message();
			SQLiteStatement m_insertStatement = null;
			msg.what = TASK_COMPLETED;

			try {
				
				sqlDb = getWritableDatabase();
				sqlDb.beginTransaction();

				// Compiled once and reused for every row. The table and column list are fixed in
				// this text.
				m_insertStatement = sqlDb
						.compileStatement("INSERT INTO cities (cityid, state, cityname, country) VALUES (?,?,?,?);");

		        // This second begin nests inside the first one; the loop in finally ends whichever
		        // levels remain open.
		        sqlDb.beginTransaction();
		        
		        ContentValues cv = null;
		         
		        for(int i = 0; i < data.getContentList().size(); i++)
		        {
		        	cv = data.getContentList().get(i);
		        	
		        	// Bindings are cleared for each row. bindString rejects null, so a row lacking
		        	// any of the four keys throws, and the task reports response 1.
		        	m_insertStatement.clearBindings();
		        	// Bind positions follow the column order of the INSERT text: cityid, state,
		        	// cityname, country.
		        	m_insertStatement.bindString(1,	cv.getAsString(DatabaseConstants.CITY_ID));
					m_insertStatement.bindString(2,	cv.getAsString(DatabaseConstants.CITY_STATE));
					m_insertStatement.bindString(3,cv.getAsString(DatabaseConstants.CITY_NAME));
					m_insertStatement.bindString(4,cv.getAsString(DatabaseConstants.CITY_COUNTRY));
		        	m_insertStatement.execute();
		        }
		         
		        sqlDb.setTransactionSuccessful();
		        sqlDb.endTransaction();
				
				msg.obj = new DataHandler(null, (byte) 0, callback);

			} catch (Exception e) {

				msg.obj = new DataHandler(null, (byte) 1, callback);
			} finally {
				sqlDb.setTransactionSuccessful();
				sqlDb.endTransaction();
				// Ends any nesting level still open, so the connection is closed with no
				// transaction pending.
				while (sqlDb.inTransaction()) {
					sqlDb.endTransaction();
				}
				if (m_insertStatement != null) {
					m_insertStatement.close();
				}
				sqlDb.close();
				sqlDb = null;
				dataHandler.sendMessage(msg);

			}

		}


		/**
		 * Replaces each row of the content list in the target table.
		 * 
		 * */

		private void handleReplace() {
			Message msg = new Message();
			msg.what = TASK_COMPLETED;

			try {

				sqlDb = getWritableDatabase();
				sqlDb.beginTransaction();

				// Each row replaces any existing row that clashes with it on a unique key.
				for (int i = 0; i < data.getContentList().size(); i++) {
					ContentValues values = data.getContentList()
							.get(i);
					sqlDb.replace(data.getTableName(), null, values);

				}
				msg.obj = new DataHandler(null, (byte) 0, callback);
			} catch (SQLException e) {
				msg.obj = new DataHandler(null, (byte) 1, callback);

			} catch (Exception e) {
				msg.obj = new DataHandler(null, (byte) 1, callback);
			} finally {
				// Commits only when no exception set response 1. Otherwise endTransaction rolls
				// back every row of the list, so the list is written all-or-nothing.
				if (((DataHandler) msg.obj).getResponce() == 0) {
					sqlDb.setTransactionSuccessful();
				}
				sqlDb.endTransaction();
				sqlDb.close();
				sqlDb = null;
				dataHandler.sendMessage(msg);

			}

		}

		/**
		 * Method to read Data From Target Table.
		 * 
		 * query string should be provided through DataObj.
		 * */

		private void handleRead() {

			Message msg = new Message();
			msg.what = DATA_READ;
			Cursor cur = null;

			try {

				sqlDb = getReadableDatabase();
				cur = sqlDb.rawQuery(data.getQuery(), null);

				// An empty result is reported as null data with response 0, not as an empty list,
				// so callbacks must handle null.
				if (cur != null && cur.getCount() != 0) {

					ArrayList<HashMap<String, String>> list = convertCursorToList(cur);
					msg.obj = new DataHandler(list, (byte) 0, callback);

				} else {

					msg.obj = new DataHandler(null, (byte) 0, callback);

				}

			} catch (SQLException e) {
				e.printStackTrace();
				msg.obj = new DataHandler(null, (byte) 1, callback);

			} catch (Exception e) {

				e.printStackTrace();
				msg.obj = new DataHandler(null, (byte) 1, callback);

			} finally {
				sqlDb.close();
				if (cur != null) {
					cur.close();
				}
				sqlDb = null;
				dataHandler.sendMessage(msg);

			}

		}

	}

}
