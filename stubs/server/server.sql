-- Schema and first rows of the stand-in fellowship server's database (see ContactsServer.java).
CREATE TABLE DBAver(ID INTEGER PRIMARY KEY, onupver TEXT, onmsg TEXT, onugver TEXT, logcount INTEGER, loginp TEXT);
INSERT INTO DBAver(ID, onupver, onmsg, onugver, logcount, loginp) VALUES (1, '2', 'update', '1', 5, 'fellow123');
CREATE TABLE Updates(ID INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT, Note TEXT);
