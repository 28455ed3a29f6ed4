-- Stand-in for the ERP tables of the DB2 server: the tables and columns the entities and the
-- queries of com.pelladex.sell.data use. Dates are YYMMDD numbers (0 = none), years two digits,
-- flags 0/1 (0 = active) or 'S'/'N'.
create table piano01e (pcodic bigint primary key, pragso varchar(40) not null, pconob char(1) default 'N',
	pstato integer default 0, ptipco integer default 1);
create table piano02f (pcodic bigint primary key, pindir varchar(40) default '', plocal varchar(30) default '',
	pprvin varchar(2) default '', pcodap integer default 0, pcodpcl varchar(15) default '');
create table piano03f (pcodic bigint primary key, pcdcat varchar(3) default '');
create table tabct00f (tcdcat varchar(3) primary key, tdecat varchar(30));
create table tabel0ef (keytab varchar(3) primary key, tdedep varchar(30), tstrec integer default 0,
	tsede char(1) default 'S', tescfa char(1) default 'N');
create table tabst01f (tststa varchar(3) primary key, tdesta varchar(30));
create table tabst02f (tststa varchar(3), tstdep varchar(3), primary key (tststa, tstdep));
create table artic01f (acdart varchar(15) primary key, aumven varchar(2), apzpal numeric(9,2) default 0);
create table artic02e (acdart varchar(15) primary key, aummag varchar(2), acoefv1 numeric(13,9) default 0,
	acoefa1 numeric(13,9) default 0, astato integer default 0);
create table tabpq00f (tprart varchar(15) primary key, tprqtv numeric(16,9) default 0, tprqta numeric(16,9) default 0);
create table stode00f (stdart varchar(15), stddep varchar(3), stdini numeric(11,2) default 0,
	stdent numeric(11,2) default 0, stdusc numeric(11,2) default 0, primary key (stdart, stddep));
-- order types: customer/supplier side and warehouse flag; order-type options
create table regiso0f (rtipor varchar(1) primary key, rclifo char(1), rmagsn char(1));
create table regisc0f (rtipor varchar(1) primary key, rordes char(1) default '0');
-- order header (three tables), rows, row notes, carrier orders
create table ordin01f (otipor varchar(1), oanno integer, onumor integer, odator integer default 0,
	ostato integer default 0, omagaz integer default 1, ocddep varchar(3), ocodcl bigint, oclifo char(1),
	osalsn char(1) default 'N', ostaor integer default 0, primary key (otipor, oanno, onumor));
create table ordin02e (otipor varchar(1), oanno integer, onumor integer, oragsp varchar(40) default '',
	ornsor varchar(20) default '', ocapsp integer default 0, oprosp varchar(2) default '',
	primary key (otipor, oanno, onumor));
create table ordin03f (otipor varchar(1), oanno integer, onumor integer, oindsp varchar(40) default '',
	olocsp varchar(30) default '', oimbal varchar(40) default '', primary key (otipor, oanno, onumor));
create table ordin07f (otipor varchar(1), oanno integer, onumor integer, oprog integer,
	ocdart varchar(15), ocdder varchar(3), odesar varchar(40), oqtord numeric(9,2) default 0,
	oqtcon numeric(9,2) default 0, odatcd integer default 0, odatcs integer default 0, odtrif integer default 0,
	odatci integer default 0, ostato integer default 0, oclifo char(1), osalsn char(1) default 'N',
	oprezz numeric(11,2) default 0, opers1 numeric(5,2) default 0, opers2 numeric(5,2) default 0,
	opers3 numeric(5,2) default 0, otprig integer default 2, ocodcl bigint,
	primary key (otipor, oanno, onumor, oprog));
create table ordin08f (otipor varchar(1), oanno integer, onumor integer, oprog integer, onoter varchar(500),
	primary key (otipor, oanno, onumor, oprog));
create table stord00f (stoann integer, stonum integer, stotip varchar(1), stoanp integer, stonup integer,
	primary key (stoann, stonum));
