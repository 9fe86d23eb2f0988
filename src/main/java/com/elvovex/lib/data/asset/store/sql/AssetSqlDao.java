/*
 * Stores asset records in one SQL table, mapping AssetInfo metadata and the AssetArchive payload
 * onto the same row. Every method opens its own connection from DatabaseManager by database name,
 * runs prepared statements against the instance's table name, and hands the result set, statement
 * and connection to DatabaseManager.closeResources in a finally block. Writing methods ask for the
 * connection with true and reading methods with false. Any exception, including the name-clash
 * IllegalArgumentException, reaches callers as an IOException carrying it as the cause. setup must
 * have created the table before the other calls can find it; info and list read metadata plus the
 * stored payload size, while data reads the payload bytes.
 */
package com.elvovex.lib.data.asset.store.sql;

import com.elvovex.lib.base.db.DatabaseManager;
import com.elvovex.lib.base.type.BitGroup;
import com.elvovex.lib.base.type.DateTime;
import com.elvovex.lib.base.type.Version;
import com.elvovex.lib.base.type.list.LongList;
import com.elvovex.lib.data.asset.model.AssetArchive;
import com.elvovex.lib.data.asset.model.AssetFilter;
import com.elvovex.lib.data.asset.model.AssetInfo;
import com.elvovex.lib.data.asset.model.AssetInfoList;
import com.elvovex.lib.data.asset.model.AssetSort;
import com.elvovex.lib.data.asset.store.AssetDao;
import com.elvovex.lib.disp.picture.model.LocalPicture;
import com.elvovex.lib.disp.picture.model.Picture;
import com.elvovex.lib.disp.picture.model.RemotePicture;
import com.elvovex.lib.role.user.model.Account;

import java.io.IOException;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import javax.sql.rowset.serial.SerialBlob;

/**
 * Each call is self-contained, with no connection or statement kept between calls; the only state
 * is the two names set at construction.
 */
public class AssetSqlDao implements AssetDao {

	/**
	 * Name handed to DatabaseManager to pick the connection and the database for setup.
	 */
	private String database;
	/**
	 * Table name concatenated directly into every SQL string built below; table() returns it.
	 */
	private String table;
	
	/**
	 * Uses the default table name t_asset.
	 */
	public AssetSqlDao(String database) {
		this(database, "t_asset");
	}	
	
	public AssetSqlDao(String database, String table) {
		this.database = database;
		this.table = table;
	}

	@Override
	public void setup() throws IOException {
		try {
			// get the package path
			String packagePath = getClass().getPackage().getName();
			packagePath = packagePath.replace('.', '/'); // convert into directory path 
			// The schema file is found next to this class: the package
			// com.elvovex.lib.data.asset.store.sql becomes the path
			// com/elvovex/lib/data/asset/store/sql/asset.xml.
			DatabaseManager.createTable(database, packagePath + "/asset.xml", table);
		} catch (SQLException e) {
			// The wrapping IOException has no message of its own, so callers must look at getCause
			// for the SQL error.
			throw (IOException)new IOException().initCause(e);
		}
	}

	public String table() {
		return table;
	}
	
	/**
	 * Inserts metadata and payload in one row, after rejecting a name that already exists in any
	 * letter case.
	 */
	@Override
	public void create(AssetInfo info, AssetArchive archive) throws IOException {
		Connection cn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try {
			// create confortable connection
			cn = DatabaseManager.getConnection(database, true);
	
			// check unique name
			st = cn.prepareStatement("SELECT id FROM " + table() + " WHERE LOWER(name) = ?");
			// Both sides are lower-cased, so a stored "Logo" blocks a new "logo" and the other way
			// round.
			st.setString(1, info.getName().toLowerCase());
			rs = st.executeQuery();
			if (rs.next()) {
				// Thrown inside the try, this is caught below and rethrown as the cause of an
				// IOException, not as an IllegalArgumentException.
				throw new IllegalArgumentException("error.NameAlreadyTaken[i18n]: The name is already taken.");
			}
			
			// create
			if (info.getId() > 0) {
				// insert with the given id
				st = cn.prepareStatement(
						"INSERT INTO " + table() + " (id, name, owner, enabled, description, picture_remote, picture_local, website, parameters, cond, version, date_time, payload_size, payload ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", 
						PreparedStatement.RETURN_GENERATED_KEYS);
				// A positive id is written as given; the other branch leaves id to the database
				// and reads the generated key afterwards.
				st.setLong(1, info.getId());
				st.setString(2, info.getName());
				st.setLong(3, info.getOwner().getId());
				st.setBoolean(4, info.isEnabled());
				st.setString(5, info.getDescription());
				// At most one picture column gets a value: a remote picture fills picture_remote
				// with its path, a local picture fills picture_local with its bytes, and the other
				// column is set to NULL.
				Picture picture = info.getPicture();
				if (picture == null) {
					st.setString(6, null);
					st.setBlob(7, (Blob)null);
				} else if (picture instanceof RemotePicture) {
					st.setString(6, ((RemotePicture)picture).getPath());
					st.setBlob(7, (Blob)null);
				} else if (picture instanceof LocalPicture) {
					st.setString(6, null);
					st.setBlob(7, new SerialBlob(((LocalPicture)picture).getPayload()));
				}
				st.setString(8, info.getWebsite());
				st.setString(9, info.getParameters());
				st.setInt(10, info.getCondition().getBits());
				st.setString(11, info.getVersion().getString());
				st.setTimestamp(12, new Timestamp(info.getDateTime().getTimestamp()));
				// payload_size is stored next to the blob so info and list can report the size
				// without reading the payload; a null payload stores size 0 and a NULL blob.
				st.setLong(13, archive.getPayload() == null ? 0 : archive.getPayload().length);
				st.setBlob(14, archive.getPayload() == null ? null : new SerialBlob(archive.getPayload()));
			} else {
				// this is a new item
				st = cn.prepareStatement(
					"INSERT INTO " + table() + " (name, owner, enabled, description, picture_remote, picture_local, website, parameters, cond, version, date_time, payload_size, payload ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", 
					PreparedStatement.RETURN_GENERATED_KEYS);
				st.setString(1, info.getName());
				st.setLong(2, info.getOwner().getId());
				st.setBoolean(3, info.isEnabled());
				st.setString(4, info.getDescription());
				Picture picture = info.getPicture();
				if (picture == null) {
					st.setString(5, null);
					st.setBlob(6, (Blob)null);
				} else if (picture instanceof RemotePicture) {
					st.setString(5, ((RemotePicture)picture).getPath());
					st.setBlob(6, (Blob)null);
				} else if (picture instanceof LocalPicture) {
					st.setString(5, null);
					st.setBlob(6, new SerialBlob(((LocalPicture)picture).getPayload()));
				}
				st.setString(7, info.getWebsite());
				st.setString(8, info.getParameters());
				st.setInt(9, info.getCondition().getBits());
				st.setString(10, info.getVersion().getString());
				st.setTimestamp(11, new Timestamp(info.getDateTime().getTimestamp()));
				st.setLong(12, archive.getPayload() == null ? 0 : archive.getPayload().length);
				st.setBlob(13, archive.getPayload() == null ? null : new SerialBlob(archive.getPayload()));
			}
			st.executeUpdate();
			// Only an insert without a caller id has a generated key; it is copied into both info
			// and archive so the caller's objects carry the new id.
			if (info.getId() <= 0) {
				rs = st.getGeneratedKeys();
				rs.next();
				info.setId(rs.getLong(1));
				archive.setId(info.getId());
			}
		} catch (Exception e) {
			throw (IOException)new IOException().initCause(e);
		} finally {
			// The result set of the name check is also released here through the shared rs
			// variable.
			DatabaseManager.closeResources(rs, st, cn);
		}
	}
	
	/**
	 * Rewrites every column of the row with the given id, payload included.
	 */
	@Override
	public void update(AssetInfo info, AssetArchive archive) throws IOException {
		Connection c = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try {
			// create confortable connection
			c = DatabaseManager.getConnection(database, true);
			
			// check unique name
			st = c.prepareStatement("SELECT id FROM " + table() + " WHERE LOWER(name) = ?");
			st.setString(1, info.getName().toLowerCase());
			rs = st.executeQuery();
			// A case-insensitive clash is allowed only when the matching row is this asset, so
			// renaming "logo" to "Logo" on the same id passes; only the first matching row is
			// compared.
			if (rs.next() && (rs.getLong("id") != info.getId())) {
				throw new IllegalArgumentException("error.NameAlreadyTaken[i18n]: The name is already taken.");
			}
			
			// update
			st = c.prepareStatement(
					"UPDATE " + table() + " SET name = ?, owner = ?, enabled = ?, description = ?, picture_remote = ?, picture_local = ?, website = ?, parameters = ?, cond = ?, version = ?, date_time = ?, payload_size = ?, payload = ? WHERE id = ?");
			st.setString(1, info.getName());
			st.setLong(2, info.getOwner().getId());
			st.setBoolean(3, info.isEnabled());
			st.setString(4, info.getDescription());
			Picture picture = info.getPicture();
			if (picture == null) {
				st.setString(5, null);
				st.setBlob(6, (Blob)null);
			} else if (picture instanceof RemotePicture) {
				st.setString(5, ((RemotePicture)picture).getPath());
				st.setBlob(6, (Blob)null);
			} else if (picture instanceof LocalPicture) {
				st.setString(5, null);
				st.setBlob(6, new SerialBlob(((LocalPicture)picture).getPayload()));
			}
			st.setString(7, info.getWebsite());
			st.setString(8, info.getParameters());
			st.setInt(9, info.getCondition().getBits());
			st.setString(10, info.getVersion().getString());
			st.setTimestamp(11, new Timestamp(info.getDateTime().getTimestamp()));
			st.setLong(12, archive.getPayload() == null ? 0 : archive.getPayload().length);
			st.setBlob(13, archive.getPayload() == null ? null : new SerialBlob(archive.getPayload()));
			// The id is bound last because it fills the WHERE placeholder after the thirteen SET
			// values.
			st.setLong(14, info.getId());
			// An id with no row updates nothing and raises no error.
			st.executeUpdate();
		} catch (Exception e) {
			throw (IOException)new IOException().initCause(e);
		} finally {
			DatabaseManager.closeResources(rs, st, c);
		}
	}	
	
	@Override
	public void delete(long id) throws IOException {
		Connection c = null;
		PreparedStatement st = null;
		
		try {
			// create confortable connection
			c = DatabaseManager.getConnection(database, true);
	
			// delete
			st = c.prepareStatement("DELETE FROM " + table() + " WHERE id = ?");
			st.setLong(1, id);
			// Deleting an id that has no row changes nothing and raises no error.
			st.executeUpdate();
		} catch (Exception e) {
			throw (IOException)new IOException().initCause(e);
		} finally {
			// null is passed for the result set because this statement opens none.
			DatabaseManager.closeResources(null, st, c);
		}
	}
	
	/**
	 * Reads only the payload of one asset by id; returns null when no row has that id.
	 */
	@Override
	public AssetArchive data(long id) throws IOException {
		Connection c = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try {
			// create confortable connection
			c = DatabaseManager.getConnection(database, false);
			
			// select
			st = c.prepareStatement("SELECT payload FROM " + table() + " WHERE id = ?");
			st.setLong(1, id);
			rs = st.executeQuery();
			if (rs.next()) {
				AssetArchive archive = new AssetArchive();
				archive.setId(id);				
				Blob payload = rs.getBlob("payload");
				// JDBC blob positions start at 1, so getBytes(1, length) reads the whole value; a
				// NULL or empty blob becomes a null payload.
				archive.setPayload(payload == null || payload.length() <= 0 ? null : payload.getBytes(1, (int)payload.length()));
				return archive;
			} else {
				return null;
			}
		} catch (Exception e) {
			throw (IOException)new IOException().initCause(e);
		} finally {
			DatabaseManager.closeResources(rs, st, c);
		}
	}
	
	/**
	 * Looks the payload up by exact name and takes the id from the row found.
	 */
	@Override
	public AssetArchive data(String name) throws IOException {
		Connection c = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try {
			// create confortable connection
			c = DatabaseManager.getConnection(database, false);
			
			// select
			st = c.prepareStatement("SELECT id,payload FROM " + table() + " WHERE name = ?");
			st.setString(1, name);
			rs = st.executeQuery();
			if (rs.next()) {
				AssetArchive archive = new AssetArchive();
				archive.setId(rs.getLong("id"));
				Blob payload = rs.getBlob("payload");
				archive.setPayload(payload == null || payload.length() <= 0 ? null : payload.getBytes(1, (int)payload.length()));
				return archive;
			} else {
				return null;
			}
		} catch (Exception e) {
			throw (IOException)new IOException().initCause(e);
		} finally {
			DatabaseManager.closeResources(rs, st, c);
		}
	}
	
	/**
	 * Builds the metadata of one asset by id without reading the payload; returns null when no row
	 * matches.
	 */
	@Override
	public AssetInfo info(long id) throws IOException {
		AssetInfo info = null;
		
		Connection c = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try {
			// create confortable connection
			c = DatabaseManager.getConnection(database, false);
			
			// select
			st = c.prepareStatement("SELECT name,owner,enabled,description,picture_remote,picture_local,website,parameters,cond,version,date_time,payload_size FROM " + table() + " WHERE id = ?");
			st.setLong(1, id);
			rs = st.executeQuery();
			if (rs.next()) {
				info = new AssetInfo();
				info.setId(id);
				info.setName(rs.getString("name"));
				// The owner comes back as an Account holding only the stored id; no other account
				// data is loaded here.
				info.setOwner(new Account(rs.getLong("owner"), null));
				info.setEnabled(rs.getBoolean("enabled"));
				info.setDescription(rs.getString("description"));
				Blob pictureLocal = rs.getBlob("picture_local");
				// A non-empty local picture wins over a remote path; with neither, the picture is
				// null. Each picture object gets the asset's id.
				if ((pictureLocal != null) && (pictureLocal.length() > 0)) {
					LocalPicture picture = new LocalPicture();
					picture.setId(info.getId());
					picture.setPayload(pictureLocal.getBytes(1, (int)pictureLocal.length()));
					info.setPicture(picture);
				} else if (rs.getString("picture_remote") != null) {
					RemotePicture picture = new RemotePicture();
					picture.setId(info.getId());
					picture.setPath(rs.getString("picture_remote"));
					info.setPicture(picture);
				} else {
					info.setPicture(null);					
				}
				info.setWebsite(rs.getString("website"));
				info.setParameters(rs.getString("parameters"));
				// cond is rebuilt into a BitGroup from its int bits, version from its stored
				// string, and date_time from epoch milliseconds.
				info.setCondition(new BitGroup(rs.getInt("cond")));
				info.setVersion(new Version(rs.getString("version")));
				info.setDateTime(new DateTime(rs.getTimestamp("date_time").getTime()));
				info.setSize(rs.getLong("payload_size"));				
			}
			// return null (nothing found)
		} catch (Exception e) {
			throw (IOException)new IOException().initCause(e);
		} finally {
			DatabaseManager.closeResources(rs, st, c);
		}
		
		// Still null when the query returned no row.
		return info;
	}
	
	/**
	 * Same mapping as info(long), but found by exact name.
	 */
	@Override	
	public AssetInfo info(String name) throws IOException {
		AssetInfo info = null;
		
		Connection c = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try {
			// create confortable connection
			c = DatabaseManager.getConnection(database, false);
			
			// select
			st = c.prepareStatement("SELECT id,name,owner,enabled,description,picture_remote,picture_local,website,parameters,cond,version,date_time,payload_size FROM " + table() + " WHERE name = ?");
			st.setString(1, name);
			rs = st.executeQuery();
			if (rs.next()) {
				info = new AssetInfo();
				// The id must be set before the picture is built, because the picture takes its id
				// from info.getId().
				info.setId(rs.getLong("id"));
				info.setName(rs.getString("name"));
				info.setOwner(new Account(rs.getLong("owner"), null));
				info.setEnabled(rs.getBoolean("enabled"));
				info.setDescription(rs.getString("description"));
				Blob pictureLocal = rs.getBlob("picture_local");
				if ((pictureLocal != null) && (pictureLocal.length() > 0)) {
					LocalPicture picture = new LocalPicture();
					picture.setId(info.getId());
					picture.setPayload(pictureLocal.getBytes(1, (int)pictureLocal.length()));
					info.setPicture(picture);
				} else if (rs.getString("picture_remote") != null) {
					RemotePicture picture = new RemotePicture();
					picture.setId(info.getId());
					picture.setPath(rs.getString("picture_remote"));
					info.setPicture(picture);
				} else {
					info.setPicture(null);					
				}
				info.setWebsite(rs.getString("website"));
				info.setParameters(rs.getString("parameters"));
				info.setCondition(new BitGroup(rs.getInt("cond")));
				info.setVersion(new Version(rs.getString("version")));
				info.setDateTime(new DateTime(rs.getTimestamp("date_time").getTime()));
				info.setSize(rs.getLong("payload_size"));				
			}
			// return null (nothing found)
		} catch (Exception e) {
			throw (IOException)new IOException().initCause(e);
		} finally {
			DatabaseManager.closeResources(rs, st, c);
		}
		
		return info;
	}
	
	/**
	 * Returns metadata for the listed ids in one query.
	 */
	@Override	
	public AssetInfoList list(LongList ids) throws IOException {
		Connection c = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		AssetInfoList list;
		try {
			// create confortable connection
			c = DatabaseManager.getConnection(database, false);
			
			// With an empty ids list no query runs and this empty list is returned; st and rs stay
			// null for closeResources.
			list = new AssetInfoList();
			
			// select
			
			if (ids.size() > 0) {
				// create in clause
		           StringBuilder in = new StringBuilder();
		           // Builds one placeholder per id: for three ids the loop appends ",?" twice,
		           // giving "?,?,?".
		           in.append("?");
		           for (int i = 1; i<ids.size(); i++) {
		                 in.append(",?");
		           }			
	           
				st = c.prepareStatement("SELECT id,name,owner,enabled,description,picture_remote,picture_local,website,parameters,cond,version,date_time,payload_size FROM " + table() + " WHERE id IN (" + in.toString() + ")");
				for (int i = 0; i<ids.size(); i++) {
					// JDBC parameters start at 1, so the id at index i fills placeholder i + 1.
					st.setLong(i + 1, ids.get(i));
				}
				rs = st.executeQuery();
				// Rows come back in database order, not in the order of ids; ids without a row are
				// simply absent, and an id listed twice still matches its row once.
				while (rs.next()) {
					AssetInfo info = new AssetInfo();
					info.setId(rs.getLong("id"));
					info.setName(rs.getString("name"));
					info.setOwner(new Account(rs.getLong("owner"), null));
					info.setEnabled(rs.getBoolean("enabled"));
					info.setDescription(rs.getString("description"));
					Blob pictureLocal = rs.getBlob("picture_local");
					if ((pictureLocal != null) && (pictureLocal.length() > 0)) {
						LocalPicture picture = new LocalPicture();
						picture.setId(info.getId());
						picture.setPayload(pictureLocal.getBytes(1, (int)pictureLocal.length()));
						info.setPicture(picture);
					} else if (rs.getString("picture_remote") != null) {
						RemotePicture picture = new RemotePicture();
						picture.setId(info.getId());
						picture.setPath(rs.getString("picture_remote"));
						info.setPicture(picture);
					} else {
						info.setPicture(null);					
					}
					info.setWebsite(rs.getString("website"));
					info.setParameters(rs.getString("parameters"));
					info.setCondition(new BitGroup(rs.getInt("cond")));
					info.setVersion(new Version(rs.getString("version")));
					info.setDateTime(new DateTime(rs.getTimestamp("date_time").getTime()));
					info.setSize(rs.getLong("payload_size"));
					list.add(info);
				}
			}
			
		} catch (Exception e) {
			throw (IOException)new IOException().initCause(e);
		} finally {
			DatabaseManager.closeResources(rs, st, c);
		}
		
		return list;
	}
	
	/**
	 * Returns one page of assets matching the filter, with the same row mapping as info.
	 */
	@Override	
	public AssetInfoList list(AssetFilter filter, long start, long limit) throws IOException {
		Connection c = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		AssetInfoList list;
		try {
			// create connection
			c = DatabaseManager.getConnection(database, false);
			
			// create order/where

			// setup order by clause	 
			String orderBy = "";
			// A null sort or a value not listed here leaves out ORDER BY, so row order is up to
			// the database. Each clause ends in a space so the pieces join cleanly.
			if (filter.getSort() != null) {
				AssetSort sort = filter.getSort();
				if (sort == AssetSort.DATE_TIME) {
					orderBy = "ORDER BY date_time DESC ";
				} else if (sort == AssetSort.NAME) {
					orderBy = "ORDER BY name ASC ";
				} else if (sort == AssetSort.SIZE_INC) {
					orderBy = "ORDER BY payload_size ASC ";
				} else if (sort == AssetSort.SIZE_DEC) {
					orderBy = "ORDER BY payload_size DESC ";
				}
			}	 
			 
			// setup where cause
			String where = "";
			// With mask and set the database's BITAND keeps rows whose masked bits equal set: mask
			// 6 and set 2 accept cond 3 (3 AND 6 = 2) but reject cond 7 (7 AND 6 = 6). With mask
			// alone any shared bit matches: mask 6 accepts cond 4. With set alone cond must equal
			// it exactly.
			BitGroup mask = filter.getConditionMask();
			BitGroup set = filter.getConditionSet();
			if (mask != null) {
				if (where.length() > 0) {
					where += "AND ";
				} else {
					where = "WHERE ";
				}
				if (set != null) {
					where += "BITAND(cond, ?) = ? ";
				} else {
					where += "BITAND(cond, ?) > 0 ";
				}
			} else if (set != null) {
				if (where.length() > 0) {
					where += "AND ";
				} else {
					where = "WHERE ";
				}
				where += "cond = ? ";
			}
			// Owner and enabled conditions are added after the condition test, joined with AND
			// when a clause already exists.
			if (filter.getOwner() != null) {
				if (where.length() > 0) {
					where += "AND ";
				} else {
					where = "WHERE ";
				}
				where += "owner = ? ";
			}
			if (filter.getEnabled() != null) {
				if (where.length() > 0) {
					where += "AND ";
				} else {
					where = "WHERE ";
				}
				where += "enabled = ? ";
			}
			
			// Filled below; an empty result returns this empty list.
			list = new AssetInfoList();
			
			// select
			
			st = c.prepareStatement("SELECT id,name,owner,enabled,description,picture_remote,picture_local,website,parameters,cond,version,date_time,payload_size FROM " + table() + " " + where + orderBy + "LIMIT ? OFFSET ?");
			// Values are bound in the order their clauses were appended: mask, set, owner,
			// enabled, then limit and offset. With mask and owner only, mask is 1, owner 2, limit
			// 3 and start 4; changing the clause order without changing this binding order
			// mismatches them.
			int p = 1;
			if (mask != null) {
				st.setInt(p++, mask.getBits());
			}
			if (set != null) {
				st.setInt(p++, set.getBits());
			}
			if (filter.getOwner() != null) {
				st.setLong(p++, filter.getOwner().getId());
			}
			if (filter.getEnabled() != null) {
				st.setBoolean(p++, filter.getEnabled());
			}
			// LIMIT comes before OFFSET in the SQL, so limit is bound first; start 20 with limit
			// 10 returns rows 21 to 30 of the ordered result.
			st.setLong(p++, limit);
			st.setLong(p++, start);
			rs = st.executeQuery();
			while (rs.next()) {
				AssetInfo info = new AssetInfo();
				info.setId(rs.getLong("id"));
				info.setName(rs.getString("name"));
				info.setOwner(new Account(rs.getLong("owner"), null));
				info.setEnabled(rs.getBoolean("enabled"));
				info.setDescription(rs.getString("description"));
				Blob pictureLocal = rs.getBlob("picture_local");
				if ((pictureLocal != null) && (pictureLocal.length() > 0)) {
					LocalPicture picture = new LocalPicture();
					picture.setId(info.getId());
					picture.setPayload(pictureLocal.getBytes(1, (int)pictureLocal.length()));
					info.setPicture(picture);
				} else if (rs.getString("picture_remote") != null) {
					RemotePicture picture = new RemotePicture();
					picture.setId(info.getId());
					picture.setPath(rs.getString("picture_remote"));
					info.setPicture(picture);
				} else {
					info.setPicture(null);					
				}
				info.setWebsite(rs.getString("website"));
				info.setParameters(rs.getString("parameters"));
				info.setCondition(new BitGroup(rs.getInt("cond")));
				info.setVersion(new Version(rs.getString("version")));
				info.setDateTime(new DateTime(rs.getTimestamp("date_time").getTime()));
				info.setSize(rs.getLong("payload_size"));
				list.add(info);
			}
			
		} catch (Exception e) {
			throw (IOException)new IOException().initCause(e);
		} finally {
			DatabaseManager.closeResources(rs, st, c);
		}
		
		return list;
	}
	
	/**
	 * Counts the rows matching the filter, for paging together with list(filter, start, limit).
	 */
	@Override	
	public long size(AssetFilter filter) throws IOException {
		Connection c = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try {
			// create confortable connection
			c = DatabaseManager.getConnection(database, false);
			
			// setup where cause
			String where = "";
			BitGroup mask = filter.getConditionMask();
			BitGroup set = filter.getConditionSet();
			if (mask != null) {
				if (where.length() > 0) {
					where += "AND ";
				} else {
					where = "WHERE ";
				}
				if (set != null) {
					where += "BITAND(cond, ?) = ? ";
				} else {
					where += "BITAND(cond, ?) > 0 ";
				}
			} else if (set != null) {
				if (where.length() > 0) {
					where += "AND ";
				} else {
					where = "WHERE ";
				}
				where += "cond = ? ";
			}
			if (filter.getOwner() != null) {
				if (where.length() > 0) {
					where += "AND ";
				} else {
					where = "WHERE ";
				}
				where += "owner = ? ";
			}
			if (filter.getEnabled() != null) {
				if (where.length() > 0) {
					where += "AND ";
				} else {
					where = "WHERE ";
				}
				where += "enabled = ? ";
			}		
			
			// select
			st = c.prepareStatement("SELECT count(id) AS size FROM " + table() + " " + where);
			int p = 1;
			if (mask != null) {
				st.setInt(p++, mask.getBits());
			}
			if (set != null) {
				st.setInt(p++, set.getBits());
			}
			if (filter.getOwner() != null) {
				st.setLong(p++, filter.getOwner().getId());
			}
			if (filter.getEnabled() != null) {
				st.setBoolean(p++, filter.getEnabled());
			}
			rs = st.executeQuery();
			// A count query always returns one row, so the result of next is not checked.
			rs.next();
			return rs.getLong("size");
		} catch (Exception e) {
			// throw up
			throw (IOException)new IOException().initCause(e);
		} finally {
			DatabaseManager.closeResources(rs, st, c);
		}
	}
	
	/**
	 * Unfiltered page of all assets, always newest first by date_time.
	 */
	@Override	
	public AssetInfoList list(long start, long limit) throws IOException {
		Connection c = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		AssetInfoList list;
		try {
			// create confortable connection
			c = DatabaseManager.getConnection(database, false);
			
			list = new AssetInfoList();
			
			// select
			st = c.prepareStatement("SELECT id,name,owner,enabled,description,picture_remote,picture_local,website,parameters,cond,version,date_time,payload_size FROM " + table() + " ORDER BY date_time DESC LIMIT ? OFFSET ?");
			// limit fills the LIMIT placeholder and start the OFFSET placeholder, in the order
			// they appear in the SQL.
			st.setLong(1, limit);
			st.setLong(2, start);
			rs = st.executeQuery();
			while (rs.next()) {
				AssetInfo info = new AssetInfo();
				info.setId(rs.getLong("id"));
				info.setName(rs.getString("name"));
				info.setOwner(new Account(rs.getLong("owner"), null));
				info.setEnabled(rs.getBoolean("enabled"));
				info.setDescription(rs.getString("description"));
				Blob pictureLocal = rs.getBlob("picture_local");
				if ((pictureLocal != null) && (pictureLocal.length() > 0)) {
					LocalPicture picture = new LocalPicture();
					picture.setId(info.getId());
					picture.setPayload(pictureLocal.getBytes(1, (int)pictureLocal.length()));
					info.setPicture(picture);
				} else if (rs.getString("picture_remote") != null) {
					RemotePicture picture = new RemotePicture();
					picture.setId(info.getId());
					picture.setPath(rs.getString("picture_remote"));
					info.setPicture(picture);
				} else {
					info.setPicture(null);					
				}
				info.setWebsite(rs.getString("website"));
				info.setParameters(rs.getString("parameters"));
				info.setCondition(new BitGroup(rs.getInt("cond")));
				info.setVersion(new Version(rs.getString("version")));
				info.setDateTime(new DateTime(rs.getTimestamp("date_time").getTime()));
				info.setSize(rs.getLong("payload_size"));
				list.add(info);
			}
			
		} catch (Exception e) {
			throw (IOException)new IOException().initCause(e);
		} finally {
			DatabaseManager.closeResources(rs, st, c);
		}
		
		return list;
	}	
	
	@Override
	public long size() throws IOException {
		Connection c = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try {
			// create confortable connection
			c = DatabaseManager.getConnection(database, false);
			
			// select
			st = c.prepareStatement("SELECT count(id) AS size FROM " + table());
			// Counts every row in the table regardless of owner, state or condition.
			rs = st.executeQuery();
			rs.next();
			return rs.getLong("size");
		} catch (Exception e) {
			// throw up
			throw (IOException)new IOException().initCause(e);
		} finally {
			DatabaseManager.closeResources(rs, st, c);
		}
	}	
	
}
