-- Seed data of the replacement database: factories and warehouses, categories, accounts,
-- items with stock and coefficients, order types and customer orders of several states.
insert into tabel0ef (keytab, tdedep, tstrec, tsede, tescfa) values
	('01', 'Magazzino centrale', 0, 'S', 'N'), ('02', 'Deposito Nord', 0, 'S', 'N'),
	('03', 'Deposito Sud', 0, 'S', 'N'), ('09', 'Conto lavoro', 0, 'N', 'S'), ('08', 'Dismesso', 1, 'S', 'N');
insert into tabst01f values ('S1', 'Stabilimento Nord'), ('S2', 'Stabilimento Sud');
insert into tabst02f values ('S1', '01'), ('S1', '02'), ('S2', '03');
insert into tabct00f values ('EST', 'Estero'), ('GDO', 'Grande distribuzione'), ('ING', 'Ingrosso');

insert into piano01e (pcodic, pragso, pconob, pstato, ptipco) values
	(1001, 'Alfa Calzature srl', 'N', 0, 1), (1002, 'Beta Pelli spa', 'N', 0, 1),
	(1003, 'Gamma Shoes Ltd', 'N', 0, 1), (1004, 'Delta Moda snc', 'N', 0, 1),
	(1005, 'Epsilon Borse srl', 'S', 0, 1), (2001, 'Conceria Zeta spa', 'N', 0, 2);
insert into piano02f (pcodic, pindir, plocal, pprvin, pcodap, pcodpcl) values
	(1001, 'Via Roma 1', 'Milano', 'MI', 20100, 'ALF-01'), (1002, 'Viale Europa 12', 'Firenze', 'FI', 50100, ''),
	(1003, 'High Street 5', 'London', 'EE', 0, 'GS77'), (1004, 'Via Toledo 40', 'Napoli', 'NA', 80100, 'DM-9'),
	(1005, 'Via Po 3', 'Torino', 'TO', 10100, ''), (2001, 'Via Conce 7', 'Arzignano', 'VI', 36071, '');
insert into piano03f values (1001, 'GDO'), (1002, 'ING'), (1003, 'EST'), (1004, 'GDO'), (1005, 'ING'), (2001, '');

-- PEL002 is stored with a trailing blank, as a fixed-width column of the ERP gives it back
insert into artic01f values ('PEL001', 'MQ', 100), ('PEL002 ', 'MQ', 50), ('SUO010', 'PA', 0), ('ACC100', 'PZ', 1000);
insert into artic02e values ('PEL001', 'KG', 0.5, 0.5, 0), ('SUO010', 'CT', 2, 2, 1);
insert into tabpq00f values ('PEL001', 100, 100), ('ACC100', 10, 10);
insert into stode00f values ('PEL001', '01', 20, 0, 0), ('PEL001', '02', 30, 0, 0), ('PEL001', '09', 500, 0, 0),
	('PEL002 ', '02', 40, 0, 0), ('PEL002 ', '03', 20, 0, 0), ('SUO010', '03', 150, 0, 0), ('ACC100', '01', 2500, 0, 0);

insert into regiso0f values ('A', 'C', '1'), ('B', 'C', '1'), ('E', 'C', '1'), ('F', 'F', '1'), ('S', 'C', '0');
insert into regisc0f values ('A', '0'), ('B', '0'), ('E', '0'), ('F', '1');

-- headers: type, year, number, date, deleted flag, simulated flag (1 = real), warehouse, client,
-- customer/supplier, closed, status (0 emesso .. 5 chiuso)
insert into ordin01f values
	('A', 26, 1, 261105, 0, 1, '01', 1001, 'C', 'N', 3), ('A', 26, 2, 261110, 0, 1, '03', 1002, 'C', 'N', 0),
	('A', 26, 3, 261112, 0, 1, '02', 1003, 'C', 'N', 4), ('A', 26, 4, 261020, 0, 1, '02', 1004, 'C', 'S', 5),
	('A', 26, 5, 261115, 0, 1, '01', 1002, 'C', 'N', 3), ('A', 26, 6, 261116, 0, 0, '01', 1001, 'C', 'N', 0),
	('A', 26, 7, 261117, 1, 1, '01', 1001, 'C', 'N', 0), ('B', 26, 1, 261118, 0, 1, '01', 1001, 'C', 'N', 2),
	('E', 26, 1, 261201, 0, 1, '03', 1003, 'C', 'N', 1), ('F', 26, 1, 261101, 0, 1, '01', 2001, 'F', 'N', 3);
insert into ordin02e (otipor, oanno, onumor, oragsp, ornsor) select otipor, oanno, onumor,
	'Destinazione ' || onumor, 'RIF-' || otipor || onumor from ordin01f;
insert into ordin03f (otipor, oanno, onumor, olocsp, oimbal) values
	('A', 26, 1, '', 'Ordine stagione inverno'), ('A', 26, 2, 'Prato', 'Riassortimento'),
	('A', 26, 3, '', 'Campionario'), ('A', 26, 4, '', 'Saldo'), ('A', 26, 5, '', 'Urgente'),
	('A', 26, 6, '', 'Simulazione'), ('A', 26, 7, '', 'Annullato'), ('B', 26, 1, 'Monza', 'Accessori'),
	('E', 26, 1, '', 'Export UK'), ('F', 26, 1, '', 'Acquisto pellame');

-- rows: key, item, warehouse, description, ordered, consigned, dates (expected, delivery,
-- reference, original delivery), deleted, side, closed, price, discounts, row type, client
insert into ordin07f values
	('A', 26, 1, 1, 'PEL001', '01', 'Pellame nappa nero', 200, 50, 270110, 270115, 0, 270115, 0, 'C', 'N', 2500, 10, 5, 0, 2, 1001),
	('A', 26, 1, 2, 'SUO010', '01', 'Suola gomma', 100, 0, 0, 270120, 0, 270120, 0, 'C', 'N', 850, 0, 0, 0, 2, 1001),
	('A', 26, 1, 3, 'PEL002 ', '02', 'Pellame vacchetta', 30, 0, 0, 270201, 0, 270201, 0, 'C', 'N', 1800, 0, 0, 0, 3, 1001),
	('A', 26, 1, 4, 'ACC100', '01', 'Fibbie per campioni', 10, 0, 0, 270201, 0, 270201, 0, 'C', 'N', 100, 0, 0, 0, 4, 1001),
	('A', 26, 2, 1, 'PEL002 ', '03', 'Pellame vacchetta', 80, 0, 0, 270110, 0, 270110, 0, 'C', 'N', 1750, 5, 0, 0, 2, 1002),
	('A', 26, 2, 2, 'ACC100', '03', 'Fibbia metallo', 500, 100, 0, 270301, 0, 270301, 0, 'C', 'N', 120, 0, 0, 0, 2, 1002),
	('A', 26, 3, 1, 'PEL001', '02', 'Pellame nappa nero', 120, 0, 0, 270215, 0, 270215, 0, 'C', 'N', 2600, 0, 0, 0, 2, 1003),
	('A', 26, 3, 2, '', '02', 'Spese di trasporto', 1, 0, 0, 270215, 0, 270215, 0, 'C', 'N', 15000, 0, 0, 0, 2, 1003),
	('A', 26, 4, 1, 'PEL002 ', '02', 'Pellame vacchetta', 10, 10, 0, 261110, 0, 261110, 0, 'C', 'S', 1700, 0, 0, 0, 2, 1004),
	('A', 26, 5, 1, 'ACC100', '01', 'Fibbia metallo', 50, 50, 0, 261201, 0, 261201, 0, 'C', 'S', 120, 0, 0, 0, 2, 1002),
	('A', 26, 5, 2, 'PEL001', '01', 'Pellame nappa nero', 70, 0, 0, 270105, 0, 270105, 0, 'C', 'N', 2500, 0, 0, 0, 2, 1002),
	('A', 26, 6, 1, 'PEL001', '01', 'Pellame nappa nero', 999, 0, 0, 270105, 0, 270105, 0, 'C', 'N', 2500, 0, 0, 0, 2, 1001),
	('A', 26, 7, 1, 'PEL001', '01', 'Pellame nappa nero', 888, 0, 0, 270105, 0, 270105, 1, 'C', 'N', 2500, 0, 0, 0, 2, 1001),
	('B', 26, 1, 1, 'ACC100', '01', 'Fibbia metallo', 1000, 0, 0, 270125, 0, 270125, 0, 'C', 'N', 110, 0, 0, 0, 2, 1001),
	('B', 26, 1, 2, 'PEL001', '01', 'Pellame nappa nero', 40, 0, 0, 270125, 0, 270125, 0, 'C', 'N', 2500, 0, 0, 0, 2, 1001),
	('E', 26, 1, 1, 'SUO010', '03', 'Suola gomma', 300, 0, 0, 270401, 0, 270401, 0, 'C', 'N', 900, 0, 0, 0, 2, 1003),
	('F', 26, 1, 1, 'PEL001', '01', 'Pellame nappa nero', 100, 0, 0, 270101, 0, 270101, 0, 'F', 'N', 2000, 0, 0, 0, 2, 2001);
insert into ordin08f values ('A', 26, 1, 1, 'Consegna solo al mattino');
insert into stord00f values (26, 501, 'A', 26, 1), (26, 502, 'A', 26, 1), (26, 510, 'E', 26, 1);
