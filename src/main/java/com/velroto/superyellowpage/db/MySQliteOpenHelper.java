/*
 * Defines the SQLite schema of recognition.db and brings older on-disk schemas up to version 6.
 * SQLiteOpenHelper calls onCreate for a fresh database and onUpgrade when the stored version is
 * lower than DB_VERSION. Both hand off to private builders that run raw DDL and seed rows through
 * execSQL. Each upgrade jumps straight from the stored version to the current layout instead of
 * chaining steps, so every builder must add on its own everything introduced after its starting
 * version. The helper runs these callbacks inside a transaction, so a failing statement leaves the
 * stored version unchanged.
 */
package com.velroto.superyellowpage.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelnerix.android.common.log.LogUtil2;

public class MySQliteOpenHelper extends SQLiteOpenHelper {

	private static final String TAG = MySQliteOpenHelper.class.getSimpleName();

	/**
	 * File name passed to SQLiteOpenHelper; the database is kept in the app's private database
	 * directory under this name.
	 */
	private static final String DB_NAME = "recognition.db";
	/**
	 * Raising this triggers onUpgrade on existing installs. A matching case and builder then has
	 * to be added to onUpgrade, because any oldVersion without a case falls through to
	 * createDatabase.
	 */
	private static final int DB_VERSION = 6;

	/**
	 * The null CursorFactory gives the default cursor type. Construction opens nothing: the file
	 * is created or upgraded on the first getReadableDatabase or getWritableDatabase call.
	 */
	public MySQliteOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * Runs only when the database has no stored version yet, building the full version-6 schema in
	 * one pass.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
        LogUtil2.log(TAG, "onCreate "+DB_VERSION);
		createDatabase(db);
	}

	/**
	 * Only one builder runs per upgrade because each case breaks. For example, a database stored
	 * at version 3 gets just buildDatabaseV3ToHEAD, which adds logo_binary, intercept_keywords,
	 * dianping, custom.shop_id, slogan_img, price and score to reach version 6. newVersion is only
	 * logged.
	 */
	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
		LogUtil2.log(TAG, "onUpgrade oldVersion="+oldVersion+",newVersion="+newVersion);

		switch (oldVersion) {
			case 1:
				buildDatabaseV1ToHEAD(db);
				break;

			case 2:
				buildDatabaseV2ToHEAD(db);
				break;

			case 3:
				buildDatabaseV3ToHEAD(db);
				break;

			case 4:
				buildDatabaseV4ToHEAD(db);
				break;

			case 5:
				buildDatabaseV5ToHEAD(db);
				break;

			// Reached for any oldVersion other than 1 to 5. createDatabase then issues CREATE
			// TABLE for every table, which only succeeds where none of those tables exist yet.
			default:
				createDatabase(db);
				break;
		}
	}

	/**
	 * Current schema in one pass: nine tables, with tag_category seeded. Every upgrade builder
	 * must end at this same column set, so a column added here also needs a matching ALTER TABLE
	 * in each builder below.
	 */
	private void createDatabase(final SQLiteDatabase db) {
		LogUtil2.log(TAG, "start create tables");
		// create tag_category table
		db.execSQL("CREATE TABLE tag_category(tag_name VARCHAR(30),id VARCHAR(20))");
		db.execSQL("CREATE TABLE intercept_keywords(key_word VARCHAR(30))");
		// Eight fixed categories keyed by string ids '1' to '8'. tag_category has no primary key
		// or unique constraint, so running these inserts again would add duplicate rows rather
		// than fail.
		db.execSQL("insert into tag_category (tag_name,id) values ('广告推销','1')");
		db.execSQL("insert into tag_category (tag_name,id) values ('骚扰电话','2')");
		db.execSQL("insert into tag_category (tag_name,id) values ('诈骗电话','3')");
		db.execSQL("insert into tag_category (tag_name,id) values ('快递物流','4')");
		db.execSQL("insert into tag_category (tag_name,id) values ('外卖送餐','5')");
		db.execSQL("insert into tag_category (tag_name,id) values ('房产中介','6')");
		db.execSQL("insert into tag_category (tag_name,id) values ('保险理财','7')");
		db.execSQL("insert into tag_category (tag_name,id) values ('手动输入','8')");
		// create recognize table
		db.execSQL("CREATE TABLE recognize(shop_id VARCHAR(40),"
				+ "shop_name VARCHAR(40),tel_number VARCHAR(20),tel_desc VARCHAR(40),"
				+ "tel_source VARCHAR(40),tel_type INTEGER,tel_flag VARCHAR(40),tel_ranking INTEGER,tel_location VARCHAR(40),logo VARCHAR(100),"
				+ "image VARCHAR(100),website VARCHAR(200),address VARCHAR(200),weibo VARCHAR(40),city_name VARCHAR(20),"
				+ "city_id VARCHAR(20),district_name VARCHAR(40),district_id VARCHAR(20),intro VARCHAR(400),url VARCHAR(100),"
				+ "cat_ids VARCHAR(40),cat_names VARCHAR(80),flag_type VARCHAR(10),flag_num INTEGER,auth INTEGER,"
				+ "highrisk INTEGER,slogan VARCHAR(100),slogan_img VARCHAR(100),"
				+ " date_time LONG,lat DOUBLE,lng DOUBLE, favorites INTEGER, history_time LONG, price VARCHAR(20), score double)");
		// create telephone table
		db.execSQL("CREATE TABLE telephone(_id Integer primary key autoincrement,pNumber VARCHAR(20),telnum VARCHAR(20),teldesc VARCHAR(40),teltype INTEGER,telrank INTEGER,flag VARCHAR(40))");
		// create custom table
		db.execSQL("CREATE TABLE custom(_id Integer primary key autoincrement,pNumber VARCHAR(20),title VARCHAR(20),"
				+ "subtitle VARCHAR(30),icon VARCHAR(40),url VARCHAR(40), shop_id VARCHAR(40))");
		// create largeimage table
		db.execSQL("CREATE TABLE largeimage(shop_id VARCHAR(40),old_image VARCHAR(100),logo_binary BLOB)");
		// create groupon table
		db.execSQL("CREATE TABLE groupon(_id Integer primary key autoincrement,shop_id VARCHAR(40),groupon_id VARCHAR(40),title VARCHAR(100),short_title VARCHAR(40),"
				+ "url VARCHAR(100),wap_url VARCHAR(100),detail VARCHAR(100),city VARCHAR(20),source VARCHAR(40),category VARCHAR(40),subcategory VARCHAR(40),"
				+ "logo VARCHAR(100),sold_out VARCHAR(40),refund VARCHAR(40),reservation VARCHAR(40),rebate double,price double,value double,start_time LONG,"
				+ "bought INTEGER,end_time LONG)");
		// create tag table
		db.execSQL("CREATE TABLE tag(number VARCHAR(20),tag_name VARCHAR(40),uploaded INTEGER DEFAULT 0)");
		// create dianping table
		db.execSQL("CREATE TABLE dianping(_id Integer primary key autoincrement,"
				+ "count VARCHAR(20),shop_id VARCHAR(40),review_id VARCHAR(40),more_reviews_url VARCHAR(100),"
				+ "user_nickname VARCHAR(40),url VARCHAR(100),created_time LONG,text_excerpt VARCHAR(200),"
				+ "review_rating double,product_rating double,decoration_rating double,service_rating double,"
				+ "review_url VARCHAR(100),source VARCHAR(40),source_logo VARCHAR(40))");
		LogUtil2.log(TAG, "tables were created");
	}

	/**
	 * From version 5 the only change is the BLOB column on largeimage. SQLite's ADD COLUMN fills
	 * existing rows with NULL, so old rows have no cached logo bytes.
	 */
	private void buildDatabaseV5ToHEAD(final SQLiteDatabase db) {
		db.execSQL("ALTER TABLE largeimage ADD logo_binary BLOB");
	}

	/**
	 * Version 4 lacked both intercept_keywords and largeimage.logo_binary. The two statements are
	 * independent, so their order does not matter.
	 */
	private void buildDatabaseV4ToHEAD(final SQLiteDatabase db) {
		db.execSQL("CREATE TABLE intercept_keywords(key_word VARCHAR(30))");
		db.execSQL("ALTER TABLE largeimage ADD logo_binary BLOB");
	}

	/**
	 * Relies on a version-3 database already having favorites, history_time, groupon, tag and
	 * tag_category, since none of them are created here. An ALTER TABLE on a missing table would
	 * throw and roll back the whole upgrade.
	 */
	private void buildDatabaseV3ToHEAD(final SQLiteDatabase db) {
		db.execSQL("ALTER TABLE largeimage ADD logo_binary BLOB");
		db.execSQL("CREATE TABLE intercept_keywords(key_word VARCHAR(30))");
		db.execSQL("ALTER TABLE recognize ADD slogan_img VARCHAR(100)");
		db.execSQL("CREATE TABLE dianping(_id Integer primary key autoincrement,"
				+ "count VARCHAR(20),shop_id VARCHAR(40),review_id VARCHAR(40),more_reviews_url VARCHAR(100),"
				+ "user_nickname VARCHAR(40),url VARCHAR(100),created_time LONG,text_excerpt VARCHAR(200),"
				+ "review_rating double,product_rating double,decoration_rating double,service_rating double,"
				+ "review_url VARCHAR(100),source VARCHAR(40),source_logo VARCHAR(40))");
		db.execSQL("ALTER TABLE custom ADD shop_id VARCHAR(40)");
		db.execSQL("ALTER TABLE recognize ADD price VARCHAR(20)");
		db.execSQL("ALTER TABLE recognize ADD score double");
	}

	/**
	 * Version 1 is the oldest layout handled. recognize, custom and largeimage must already exist
	 * because they are altered rather than created, while tag_category, intercept_keywords,
	 * dianping, groupon and tag are all created here.
	 */
	private void buildDatabaseV1ToHEAD(final SQLiteDatabase db) {
		LogUtil2.log(TAG, "start create tables");

		// create tag_category table
		db.execSQL("CREATE TABLE tag_category(tag_name VARCHAR(30),id VARCHAR(20))");
		// Same seed rows as createDatabase, so upgraded and fresh installs share the category ids
		// '1' to '8'.
		db.execSQL("insert into tag_category (tag_name,id) values ('广告推销','1')");
		db.execSQL("insert into tag_category (tag_name,id) values ('骚扰电话','2')");
		db.execSQL("insert into tag_category (tag_name,id) values ('诈骗电话','3')");
		db.execSQL("insert into tag_category (tag_name,id) values ('快递物流','4')");
		db.execSQL("insert into tag_category (tag_name,id) values ('外卖送餐','5')");
		db.execSQL("insert into tag_category (tag_name,id) values ('房产中介','6')");
		db.execSQL("insert into tag_category (tag_name,id) values ('保险理财','7')");
		db.execSQL("insert into tag_category (tag_name,id) values ('手动输入','8')");

		db.execSQL("ALTER TABLE largeimage ADD logo_binary BLOB");
		db.execSQL("CREATE TABLE intercept_keywords(key_word VARCHAR(30))");
		db.execSQL("ALTER TABLE recognize ADD slogan_img VARCHAR(100)");
		db.execSQL("CREATE TABLE dianping(_id Integer primary key autoincrement,"
				+ "count VARCHAR(20),shop_id VARCHAR(40),review_id VARCHAR(40),more_reviews_url VARCHAR(100),"
				+ "user_nickname VARCHAR(40),url VARCHAR(100),created_time LONG,text_excerpt VARCHAR(200),"
				+ "review_rating double,product_rating double,decoration_rating double,service_rating double,"
				+ "review_url VARCHAR(100),source VARCHAR(40),source_logo VARCHAR(40))");
		db.execSQL("ALTER TABLE custom ADD shop_id VARCHAR(40)");
		// favorites and history_time are also in the fresh schema. Adding them here is what
		// separates the version 1 and 2 paths from buildDatabaseV3ToHEAD.
		db.execSQL("ALTER TABLE recognize ADD favorites INTEGER");
		db.execSQL("ALTER TABLE recognize ADD history_time LONG");
		db.execSQL("CREATE TABLE groupon(_id Integer primary key autoincrement,shop_id VARCHAR(40),groupon_id VARCHAR(40),title VARCHAR(100),short_title VARCHAR(40),"
				+ "url VARCHAR(100),wap_url VARCHAR(100),detail VARCHAR(100),city VARCHAR(20),source VARCHAR(40),category VARCHAR(40),subcategory VARCHAR(40),"
				+ "logo VARCHAR(100),sold_out VARCHAR(40),refund VARCHAR(40),reservation VARCHAR(40),rebate double,price double,value double,start_time LONG,"
				+ "bought INTEGER,end_time LONG)");
		db.execSQL("CREATE TABLE tag(number VARCHAR(20),tag_name VARCHAR(40),uploaded INTEGER DEFAULT 0)");
		db.execSQL("ALTER TABLE recognize ADD price VARCHAR(20)");
		db.execSQL("ALTER TABLE recognize ADD score double");
		
		LogUtil2.log(TAG, "tables were created");
	}

	/**
	 * Same steps as the version 1 path except that groupon is not created, so a version-2 database
	 * must already contain that table.
	 */
	private void buildDatabaseV2ToHEAD(final SQLiteDatabase db) {
		LogUtil2.log(TAG, "start create tables");
		// create tag_category table
		db.execSQL("CREATE TABLE tag_category(tag_name VARCHAR(30),id VARCHAR(20))");
		db.execSQL("insert into tag_category (tag_name,id) values ('广告推销','1')");
		db.execSQL("insert into tag_category (tag_name,id) values ('骚扰电话','2')");
		db.execSQL("insert into tag_category (tag_name,id) values ('诈骗电话','3')");
		db.execSQL("insert into tag_category (tag_name,id) values ('快递物流','4')");
		db.execSQL("insert into tag_category (tag_name,id) values ('外卖送餐','5')");
		db.execSQL("insert into tag_category (tag_name,id) values ('房产中介','6')");
		db.execSQL("insert into tag_category (tag_name,id) values ('保险理财','7')");
		db.execSQL("insert into tag_category (tag_name,id) values ('手动输入','8')");

		db.execSQL("ALTER TABLE largeimage ADD logo_binary BLOB");
		db.execSQL("CREATE TABLE intercept_keywords(key_word VARCHAR(30))");
		db.execSQL("ALTER TABLE recognize ADD slogan_img VARCHAR(100)");
		db.execSQL("CREATE TABLE dianping(_id Integer primary key autoincrement,"
				+ "count VARCHAR(20),shop_id VARCHAR(40),review_id VARCHAR(40),more_reviews_url VARCHAR(100),"
				+ "user_nickname VARCHAR(40),url VARCHAR(100),created_time LONG,text_excerpt VARCHAR(200),"
				+ "review_rating double,product_rating double,decoration_rating double,service_rating double,"
				+ "review_url VARCHAR(100),source VARCHAR(40),source_logo VARCHAR(40))");
		db.execSQL("ALTER TABLE custom ADD shop_id VARCHAR(40)");
		db.execSQL("ALTER TABLE recognize ADD favorites INTEGER");
		db.execSQL("ALTER TABLE recognize ADD history_time LONG");
		db.execSQL("CREATE TABLE tag(number VARCHAR(20),tag_name VARCHAR(40),uploaded INTEGER DEFAULT 0)");
		db.execSQL("ALTER TABLE recognize ADD price VARCHAR(20)");
		db.execSQL("ALTER TABLE recognize ADD score double");
		LogUtil2.log(TAG, "columns were added");
	}
}
